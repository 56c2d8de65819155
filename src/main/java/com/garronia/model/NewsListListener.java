/*
 * Receives a page of News or an ApiError, with the other null.
 */
package com.garronia.model;

import java.util.List;

public interface NewsListListener {
    void onResult(List<News> result, ApiError error);
}
