/*
 * Receives only the error of a logout call; there is no success method.
 */
package com.garronia.model;

/**
 * Callback to receive the API error in asynchronous calling
 */
public interface LogoutListener {
    void onError(ApiError error);
}
