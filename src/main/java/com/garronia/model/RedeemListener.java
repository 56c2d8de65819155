/*
 * Receives a profile with a decrement value, or an error.
 */
package com.garronia.model;

/**
 * Callback to receive user profile in asynchronous calling
 */
public interface RedeemListener {
    void onResult(UserAccount profile, int decrement, ApiError error);
}
