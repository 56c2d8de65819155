/*
 * Receives one ContactUsCategory or an ApiError from the category handlers.
 */
package com.garronia.model;

// On failure the first arg is null and error is non-null.
public interface CategoryLoadCallback {
    void onResult(ContactUsCategory category, ApiError error);
}
