/*
 * Receives the user profile, total order count and error of a user-info call.
 */
package com.garronia.model;

/**
 * Callback to receive user profile in asynchronous calling
 */
public interface GetPointCallback {
    void onResult(UserAccount profile, int totalOrder, ApiError error);
}
