/*
 * Appends one loaded page to ProductFeed05Activity's own products list and advances page,
 * endReached and loading, the flags its scroll listener checks before requesting more.
 */
package com.garronia.module.product_feed;

import com.garronia.application.MyApplication;
import com.garronia.model.ApiError;
import com.garronia.model.Product;
import com.garronia.model.ProductListCallback;

import java.util.List;

class ProductFeed05ProductListListener implements ProductListCallback {

    final ProductFeed05Activity activity;

    ProductFeed05ProductListListener(ProductFeed05Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onProductsLoaded(List<Product> products, ApiError err) {
        if (err == null) {
            activity.hideLoadingLayout();

            // With pageSize 20, a page of 20 bumps page and keeps endReached false; 9 or 0 items
            // set endReached, so the scroll listener stops asking for more.
            if (products.size() < MyApplication.pageSize) {
                activity.endReached = true;
            } else {
                activity.endReached = false;
                activity.page++;
            }

            activity.products.addAll(products);
            // The adapter reads activity.products directly, so this notify is needed for the new
            // items to appear.
            activity.adapter.notifyDataSetChanged();

            // Cleared last; the error path leaves loading unchanged.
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
