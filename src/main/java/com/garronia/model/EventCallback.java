/*
 * Receives one Event or an ApiError; the event handlers set exactly one.
 */
package com.garronia.model;

public interface EventCallback {
	void onEventResult(Event result, ApiError error);
}
