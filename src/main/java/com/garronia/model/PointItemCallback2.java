/*
 * Callback through which point-item listeners deliver an item or an ApiError.
 */
package com.garronia.model;

public interface PointItemCallback2 {

    public void onPointItemResult(PointItem item, ApiError error);
}
