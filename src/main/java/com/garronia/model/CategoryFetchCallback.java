/*
 * Receives an InformationCategory list or an ApiError, with the other null.
 */
package com.garronia.model;

import java.util.List;

public interface CategoryFetchCallback {
    void onCategoriesResult(List<InformationCategory> result, ApiError error);
}
