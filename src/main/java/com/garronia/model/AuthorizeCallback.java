/*
 * Receives either a string result or an ApiError, with the other null.
 */
package com.garronia.model;

public interface AuthorizeCallback {
    void onStringResult(String result, ApiError apiError);
}
