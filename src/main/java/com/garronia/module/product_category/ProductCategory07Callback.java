/*
 * Delivers the category list result for ProductCategory07Activity. On success it hides the loading
 * layout, adds the items to the activity's list and notifies the list adapter. On failure, a
 * server error code brings a retry prompt and any other code a plain message.
 */
package com.garronia.module.product_category;

import com.garronia.model.ApiError;
import com.garronia.model.ProductCategory;
import com.garronia.model.ProductCategoryListCallback;

import java.util.List;

class ProductCategory07Callback implements ProductCategoryListCallback {

    @Override
    public void onCategoriesLoaded(List<ProductCategory> items, ApiError error) {
        if (error == null) {
            activity.hideLoadingLayout();

            activity.categories.addAll(items);
            activity.adapter.notifyDataSetChanged();

        } else {
            if (error.code.equals(activity.app.serverErrorCode)) {
                activity.showRetryMessage(error.message);

            } else {
                activity.showSimpleMessage(error.message);

            }

        }

    }

    final ProductCategory07Activity activity;

    ProductCategory07Callback(ProductCategory07Activity activity) {
        this.activity = activity;
    }

}
