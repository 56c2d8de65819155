/*
 * Receives a NewsCategory list or an ApiError, with the other null.
 */
package com.garronia.model;

import java.util.List;

public interface NewsCategoryListCallback {
    void onResult(List<NewsCategory> result, ApiError error);
}
