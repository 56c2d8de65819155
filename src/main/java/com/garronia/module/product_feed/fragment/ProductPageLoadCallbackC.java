/*
 * Takes one page of products for the detail pager and appends it to the activity's list while
 * updating the paging flags, or reports the error. On success the loading layout is hidden, the
 * pager is notified and isLoading is cleared; on error nothing in the list changes.
 */
package com.garronia.module.product_feed.fragment;

import com.garronia.application.MyApplication;
import com.garronia.model.ApiError;
import com.garronia.model.Product;
import com.garronia.model.ProductListCallback;

import java.util.List;

class ProductPageLoadCallbackC implements ProductListCallback {
    final DetailPagingActivity activity;
    ProductPageLoadCallbackC(DetailPagingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onProductsLoaded(List<Product> products, ApiError error) {
        if (error == null) {
            activity.hideLoadingLayout();
            // if returned product list is smaller than page size then we have reached end of list
            if (products.size() < MyApplication.pageSize) {
                activity.loadedAllData = true;
                // we are still in middle of the list
            } else {
                // If pageSize were 20, a reply of 20 items moves currentPage to the next page,
                // while 19 or fewer marks the end.
                activity.loadedAllData = false;
                activity.currentPage++;
            }
            // The list must grow before the adapter is notified, since getCount reads its size.
            activity.products.addAll(products);
            activity.pagerAdapter.notifyDataSetChanged();
            activity.isLoading = false;
        } else {
            if(error.code.equals(activity.app.serverErrorCode)) {
                activity.showRetryMessage(error.message);
            } else {
                activity.showSimpleMessage(error.message);
            }
        }
    }
}
