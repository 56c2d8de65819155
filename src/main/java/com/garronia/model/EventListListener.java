/*
 * Receives an Event list or an ApiError, with the other null.
 */
package com.garronia.model;

import java.util.List;

public interface EventListListener {
	void onEventListResult(List<Event> result, ApiError error);
}
