/*
 * Receives one PointItemCategory, or null with an ApiError when the lookup failed.
 */
package com.garronia.model;

public interface CategoryCallback2 {
    void onResult(PointItemCategory category, ApiError error);
}
