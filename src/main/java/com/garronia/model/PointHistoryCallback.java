/*
 * Receives one page of point history, or an empty list with an error.
 */
package com.garronia.model;

import java.util.List;

/**
 * Callback to receive point history in asynchronous calling
 */
public interface PointHistoryCallback {
    void onResult(List<UserPointHistory> points, ApiError error);
}
