/*
 * Receives an EBookCategory list or an ApiError, one of them null.
 */
package com.garronia.model;

import java.util.List;

public interface EBookCategoryListCallback {
	void onEBookCategoryListResult(List<EBookCategory> result, ApiError error);
}
