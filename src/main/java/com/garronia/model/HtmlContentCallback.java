/*
 * Receives either the order text or an ApiError, with the other null.
 */
package com.garronia.model;

public interface HtmlContentCallback {
    void onOrderTextResult(String html, ApiError apiError);
}
