/*
 * Receives a list of point items, or a null list with an ApiError when the call failed.
 */
package com.garronia.model;

import java.util.List;

public interface PointItemsCallback {
    void onResult(List<PointItem> pointItems, ApiError error);
}
