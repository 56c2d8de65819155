/*
 * Receives an EventCategory list or an ApiError, with the other null.
 */
package com.garronia.model;

import java.util.List;

public interface EventCategoryListCallback {
    void onEventCategoryListResult(List<EventCategory> result, ApiError error);
}
