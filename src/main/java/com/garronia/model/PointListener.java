/*
 * Receives a profile with a point value, or an error.
 */
package com.garronia.model;

/**
 * Callback to receive user profile in asynchronous calling
 */
public interface PointListener {
    void onResult(UserAccount profile, int point, ApiError error);
}
