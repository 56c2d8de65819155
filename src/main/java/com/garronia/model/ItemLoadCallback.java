/*
 * Receives the loaded poster as an ItemLoader, or null with an ApiError on failure.
 */
package com.garronia.model;

public interface ItemLoadCallback {
    void onResult(ItemLoader itemLoader, ApiError error);
}
