/*
 * Receives one page of products for ProductFeed01Activity and advances the paging state that the
 * item click listener later forwards: page, endReached and loading.
 */
package com.garronia.module.product_feed;

import com.garronia.application.MyApplication;
import com.garronia.model.ApiError;
import com.garronia.model.Product;
import com.garronia.model.ProductListCallback;

import java.util.List;

class ProductFeed01ProductListListener implements ProductListCallback {

    final ProductFeed01Activity activity;

    ProductFeed01ProductListListener(ProductFeed01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onProductsLoaded(List<Product> products, ApiError err) {
        if (err == null) {
            activity.hideLoadingLayout();

            // A short page means there is nothing more: with pageSize 20, a page of 20 bumps page
            // and keeps endReached false, while 7 or 0 items set endReached and leave page as is.
            if (products.size() < MyApplication.pageSize) {
                activity.endReached = true;
            } else {
                activity.endReached = false;
                activity.page++;
            }

            activity.adapter.addProducts(products);

            // Cleared only after the products are added; the error path below leaves loading, page
            // and endReached untouched.
            activity.loading = false;
        } else {
            if (err.code.equals(activity.app.serverErrorCode)) {
                activity.showRetryMessage(err.message);
            } else {
                activity.showRetryMessage(err.message);
            }
        }
    }
}
