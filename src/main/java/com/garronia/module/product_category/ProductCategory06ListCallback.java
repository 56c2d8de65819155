/*
 * Receives the category list for ProductCategory06Activity and either appends it to the grid or
 * shows a server or load error.
 */
package com.garronia.module.product_category;

import com.garronia.model.ProductCategory;
import com.garronia.model.ProductCategoryListCallback;
import com.garronia.model.ApiError;

import java.util.List;

class ProductCategory06ListCallback implements ProductCategoryListCallback {

    final ProductCategory06Activity activity;

    ProductCategory06ListCallback(ProductCategory06Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCategoriesLoaded(List<ProductCategory> products, ApiError error) {

        if (error == null) {

            // Only a successful load hides the loading display.
            activity.hideLoadingLayout();

            // The new items are appended, so repeated loads accumulate. notifyDataSetChanged then
            // tells the adapter to re-read activity.categories.
            activity.categories.addAll(products);
            activity.categoryAdapter.notifyDataSetChanged();

        } else if (error.code.equals(activity.app.serverErrorCode)){
            activity.showRetryMessage(error.message);
        } else {
            activity.showRetryMessage(error.message);
        }
    }
}
