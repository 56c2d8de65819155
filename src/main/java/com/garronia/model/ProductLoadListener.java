/*
 * Receives a single product (detail or barcode lookup) or the error of the call.
 */
package com.garronia.model;

public interface ProductLoadListener {
    void onProductLoaded(Product product, ApiError error);
}
