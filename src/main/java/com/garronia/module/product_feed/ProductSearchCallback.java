/*
 * Appends one page of search results to the activity and advances its paging state. A page shorter
 * than MyApplication.pageSize marks the end of the results, while a full page moves pageIndex on.
 */
package com.garronia.module.product_feed;

import com.garronia.application.MyApplication;
import com.garronia.model.ApiError;
import com.garronia.model.Product;
import com.garronia.model.ProductListCallback;

import java.util.List;

class ProductSearchCallback implements ProductListCallback {
    final ProductSearchActivity activity;

    ProductSearchCallback(ProductSearchActivity parent) {
        activity = parent;
    }

    @Override
    public void onProductsLoaded(List<Product> products, ApiError error) {
        // On error only a message is shown; the loading flag and the loading layout are left as
        // they were.
        if (error != null)
        {
            if (error.code.equals(this.activity.app.serverErrorCode))
                this.activity.showRetryMessage(error.message);
            else
                this.activity.showSimpleMessage(error.message);
        } else
        {
            this.activity.hideLoadingLayout();

            // With a page size of 20, for example, 20 results keep paging open and increment
            // pageIndex, while 12 results set reachedEnd; an empty page also sets it.
            if (products.size() < MyApplication.pageSize)
            {
                this.activity.reachedEnd = true;
            } else
            {
                this.activity.reachedEnd = false;
                this.activity.pageIndex++;
            }

            this.activity.products.addAll(products);
            this.activity.searchAdapter.notifyDataSetChanged();
            // Cleared only after the new rows are in the list and the adapter has been notified.
            this.activity.loading = false;
        }
    }
}
