/*
 * Receives a page of Information or an ApiError, with the other null.
 */
package com.garronia.model;

import java.util.List;

public interface InformationListCallback {
    void onInformationListLoaded(List<Information> result, ApiError error);
}
