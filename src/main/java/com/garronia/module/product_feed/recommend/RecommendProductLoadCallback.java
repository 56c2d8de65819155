/*
 * Handles one page of recommended products. On success it appends them to the list adapter,
 * updates page and loadedAll, and clears loading; on any error it shows the retry message.
 */
package com.garronia.module.product_feed.recommend;

import com.garronia.application.MyApplication;
import com.garronia.model.ApiError;
import com.garronia.model.Product;
import com.garronia.model.ProductListCallback;

import java.util.List;

class RecommendProductLoadCallback implements ProductListCallback {
    final ProductRecommend01Activity activity;
    RecommendProductLoadCallback(ProductRecommend01Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onProductsLoaded(List<Product> products, ApiError error) {
        if (error == null) {
            activity.hideLoadingLayout();
            // if returned product list is smaller than page size then we have reached end of list
            if (products.size() < MyApplication.pageSize) {
                activity.loadedAll = true;
                // we are still in middle of the list
            } else {
                activity.loadedAll = false;
                activity.page++;
            }
            activity.adapter.addProducts(products);
            activity.loading = false;
        } else {
            // Both branches show the retry message. loading stays set, so scrolling cannot start
            // another load; only refresh, which does not check the flag, sends a new request.
            if(error.code.equals(activity.app.serverErrorCode)) {
                activity.showRetryMessage(error.message);
            } else {
                activity.showRetryMessage(error.message);
            }
        }
    }
}
