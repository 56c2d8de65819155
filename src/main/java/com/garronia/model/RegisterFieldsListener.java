/*
 * Receives a profile or an error for a registration-fields call.
 */
package com.garronia.model;

/**
 * Callback to receive user profile in asynchronous calling
 */
public interface RegisterFieldsListener {
    void onResult(UserAccount profile, ApiError error);
}
