/*
 * Appends one loaded page to ProductFeed04Activity's own products list and advances page,
 * endReached and loading, which the scroll listener checks before asking for another page.
 */
package com.garronia.module.product_feed;

import com.garronia.application.MyApplication;
import com.garronia.model.ApiError;
import com.garronia.model.Product;
import com.garronia.model.ProductListCallback;

import java.util.List;

class ProductFeed04ProductListListener implements ProductListCallback {

    final ProductFeed04Activity activity;

    ProductFeed04ProductListListener(ProductFeed04Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onProductsLoaded(List<Product> products, ApiError err) {
        if (err == null) {
            activity.hideLoadingLayout();

            // With pageSize 20, a full page of 20 bumps page and keeps endReached false; 12 or 0
            // items set endReached, which stops further scroll-triggered loads.
            if (products.size() < MyApplication.pageSize) {
                activity.endReached = true;
            } else {
                activity.endReached = false;
                activity.page++;
            }

            activity.products.addAll(products);
            // The adapter reads activity.products directly, so this notify is what makes the grid
            // show the appended products.
            activity.adapter.notifyDataSetChanged();

            // Cleared last; on error, loading stays as it was.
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
