/*
 * Receives one EBook or an ApiError; the e-book handlers set exactly one.
 */
package com.garronia.model;

public interface EBookCallback {
	void onEBookResult(EBook result, ApiError error);
}
