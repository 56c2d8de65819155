/*
 * Receives the outcome of a change-password call: a profile or an error.
 */
package com.garronia.model;

/**
 * Callback to receive user profile in asynchronous calling
 */
public interface ChangePasswordListener {
    void onResult(UserAccount profile, ApiError error);
}
