/*
 * Receives one product category fetched by its code, or the error of the call.
 */
package com.garronia.model;

public interface CategoryCallback3 {
    void onCategoryLoaded(ProductCategory category, ApiError error);
}
