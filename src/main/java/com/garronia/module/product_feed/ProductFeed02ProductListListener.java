/*
 * Receives one page of products for ProductFeed02Activity and updates the paging state: page,
 * endReached and loading, which the tap handler forwards to the pager.
 */
package com.garronia.module.product_feed;

import com.garronia.application.MyApplication;
import com.garronia.model.ApiError;
import com.garronia.model.Product;
import com.garronia.model.ProductListCallback;

import java.util.List;

class ProductFeed02ProductListListener implements ProductListCallback {

    final ProductFeed02Activity activity;

    ProductFeed02ProductListListener(ProductFeed02Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onProductsLoaded(List<Product> products, ApiError err) {
        if (err == null) {
            activity.hideLoadingLayout();

            // A page smaller than pageSize ends the list: with pageSize 20, 20 items bump page and
            // keep endReached false, while 5 or 0 items set endReached and leave page unchanged.
            if (products.size() < MyApplication.pageSize) {
                activity.endReached = true;
            } else {
                activity.endReached = false;
                activity.page++;
            }

            activity.adapter.addProducts(products);

            // Reset only once the products are in the adapter; on error, loading, page and
            // endReached are all left as they were.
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
