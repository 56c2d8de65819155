/*
 * Receives the category list for ProductCategory05Activity and feeds it to the grid, or else shows
 * a server error or a load error.
 */
package com.garronia.module.product_category;

import com.garronia.model.ProductCategory;
import com.garronia.model.ProductCategoryListCallback;
import com.garronia.model.ApiError;

import java.util.List;

class ProductCategory05ListCallback implements ProductCategoryListCallback {

    final ProductCategory05Activity activity;

    ProductCategory05ListCallback(ProductCategory05Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCategoriesLoaded(List<ProductCategory> products, ApiError error) {

        if (error == null) {

            // The loading display is hidden only on success; on error it is left to the error
            // displays.
            activity.hideLoadingLayout();

            // The new items are appended rather than replacing the list, so two successful loads
            // show both lists. notifyDataSetChanged then makes the adapter re-read the count.
            activity.categories.addAll(products);
            activity.categoryAdapter.notifyDataSetChanged();

        } else if (error.code.equals(activity.app.serverErrorCode)){
            activity.showRetryMessage(error.message);
        } else {
            activity.showRetryMessage(error.message);
        }
    }
}
