/*
 * Receives one InformationCategory or an ApiError, with the other null.
 */
package com.garronia.model;

public interface CategoryCallback {
    void onCategoryLoaded(InformationCategory result, ApiError error);
}
