/*
 * Receives one NewsCategory or an ApiError, with the other null.
 */
package com.garronia.model;

public interface NewsCategoryListener {
    void onResult(NewsCategory result, ApiError error);
}
