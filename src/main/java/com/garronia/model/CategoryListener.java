/*
 * Receives one EventCategory or an ApiError, with the other null.
 */
package com.garronia.model;

public interface CategoryListener {
    void onCategoryLoaded(EventCategory result, ApiError error);
}
