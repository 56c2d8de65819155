/*
 * Handles one page of products for ProductFeed07Activity. It hides the loading layout, decides
 * from the page size whether more pages remain, appends the page to the shared list and refreshes
 * the grid. It then clears the loading flag so the scroll listener may ask for the next page. On
 * error a retry message is shown.
 */
package com.garronia.module.product_feed;

import com.garronia.application.MyApplication;
import com.garronia.model.ApiError;
import com.garronia.model.Product;
import com.garronia.model.ProductListCallback;

import java.util.List;

class Feed07ProductListCallback implements ProductListCallback {

    final ProductFeed07Activity activity;

    Feed07ProductListCallback(ProductFeed07Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onProductsLoaded(List<Product> products, ApiError error) {
        if (error == null) {
            // show content
            activity.hideLoadingLayout();

            // With pageSize 20, a page of 20 advances pageIndex by one and leaves paging open,
            // while a page of 7 marks the last page and leaves pageIndex unchanged. A full final
            // page is only detected by a following empty load, since 0 is below 20.
            if (products.size() < MyApplication.pageSize) {
                activity.isLastPage = true;
            } else {
                activity.isLastPage = false;
                activity.pageIndex++;
            }

            // add into products list
            activity.products.addAll(products);
            // notifyDataSetChanged must follow addAll, because the adapter reads its count from
            // this same list.
            activity.adapter.notifyDataSetChanged();

            activity.isLoading = false;

        } else {
            // show error
            if (error.code.equals(activity.app.serverErrorCode))
                activity.showRetryMessage(error.message);
            else
                activity.showRetryMessage(error.message);
        }
    }
}
