/*
 * Receives the outcome of editing profile fields: a profile or an error.
 */
package com.garronia.model;

/**
 * Callback to receive user profile in asynchronous calling
 */
public interface EditFieldsListener {
    void onResult(UserAccount userProfile, ApiError error);
}
