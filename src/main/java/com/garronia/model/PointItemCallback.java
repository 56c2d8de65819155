/*
 * Receives one point item or an ApiError; the listeners here pass null for whichever one is
 * absent.
 */
package com.garronia.model;

public interface PointItemCallback {
    void onResult(PointItem pointItem, ApiError error);
}
