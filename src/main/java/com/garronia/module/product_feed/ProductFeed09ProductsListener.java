/*
 * Applies one page of products to ProductFeed09Activity. It updates the paging state, appends the
 * items to the activity's products list and tells the adapter to redraw. Clearing isLoading at the
 * end is what allows a later page request to go ahead.
 */
package com.garronia.module.product_feed;

import com.garronia.application.MyApplication;
import com.garronia.model.ApiError;
import com.garronia.model.Product;
import com.garronia.model.ProductListCallback;

import java.util.List;

class ProductFeed09ProductsListener implements ProductListCallback {

    final ProductFeed09Activity activity;

    ProductFeed09ProductsListener(ProductFeed09Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onProductsLoaded(List<Product> returnProducts, ApiError error) {

        if (error == null)
        {
            this.activity.hideLoadingLayout();

            // A short page marks the end. Example with pageSize 20: 20 items move pageIndex from 1
            // to 2, while 7 items set isLastPage and leave pageIndex unchanged.
            if (returnProducts.size() < MyApplication.pageSize)
            {
                this.activity.isLastPage = true;
            }
            else
            {
                this.activity.isLastPage = false;
                this.activity.pageIndex = this.activity.pageIndex + 1;
            }

            // Items are appended rather than replaced, so earlier pages stay in the list the
            // adapter reads.
            this.activity.products.addAll(returnProducts);

            this.activity.adapter.notifyDataSetChanged();

            this.activity.isLoading = false;
        }
        else
        {
            if (error.code.equals(this.activity.app.serverErrorCode))
            {
                this.activity.showRetryMessage(error.message);
            }
            else
            {
                this.activity.showRetryMessage(error.message);
            }
        }
    }
}
