/*
 * Receives a profile or an error from an asynchronous API call.
 */
package com.garronia.model;

/**
 * Callback to receive user profile in asynchronous calling
 */
public interface ApiCallback {
    void onResult(UserAccount profile, ApiError error);
}
