/*
 * Receives one EBookCategory or an ApiError, with the other left null.
 */
package com.garronia.model;

public interface EBookCategoryCallback {
	void onEBookCategoryResult(EBookCategory result, ApiError error);
}
