/*
 * Receives only the error of a forgot-password call; there is no success method.
 */
package com.garronia.model;

/**
 * Callback to receive the API error in asynchronous calling
 */
public interface ForgotPasswordApiCallback {
    void onError(ApiError error);
}
