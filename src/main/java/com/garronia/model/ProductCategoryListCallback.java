/*
 * Receives the product categories asked for by their ids or codes, or the error of the call.
 */
package com.garronia.model;

import java.util.List;

public interface ProductCategoryListCallback {
    void onCategoriesLoaded(List<ProductCategory> categories, ApiError error);
}
