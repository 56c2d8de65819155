/*
 * Receives one News or an ApiError, with the other null.
 */
package com.garronia.model;

public interface NewsDetailListener {
    void onResult(News result, ApiError error);
}
