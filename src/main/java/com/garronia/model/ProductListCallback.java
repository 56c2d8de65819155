/*
 * Receives one page of products (a category, best sellers, new arrivals, recommended or a search)
 * or the error of the call.
 */
package com.garronia.model;

import java.util.List;

public interface ProductListCallback {
    void onProductsLoaded(List<Product> products, ApiError error);
}
