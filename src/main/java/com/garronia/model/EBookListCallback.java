/*
 * Receives an EBook list or an ApiError, one of them null.
 */
package com.garronia.model;

import java.util.List;

public interface EBookListCallback {
	void onEBookListResult(List<EBook> result, ApiError error);
}
