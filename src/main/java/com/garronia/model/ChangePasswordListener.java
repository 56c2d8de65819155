/*
 * Receives the outcome of a change-password call: a profile or an error.
 */
package com.garronia.model;

/**
 * Callback to receive user profile in asynchronous calling
 */
public interface ChangePasswordListener {
    void onResult(UserProfile profile, ApiError error);
}
