/*
 * Receives the category lookup for ProductFeed01Activity, stores it, records a screen view named
 * after it and then starts the product load; a failure shows the message and loads nothing.
 */
package com.garronia.module.product_feed;

import com.garronia.model.ApiError;
import com.garronia.model.CategoryCallback3;
import com.garronia.model.ProductCategory;

class ProductFeed01CategoryListener implements CategoryCallback3 {

    final ProductFeed01Activity activity;


    ProductFeed01CategoryListener(ProductFeed01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCategoryLoaded(ProductCategory category, ApiError error) {
        if (error == null) {
            activity.category = category;
            // Tracking is skipped for a null category or a null or empty name; a name "Shoes" is
            // tracked as "Product Category - Shoes".
            if (activity.category != null && activity.category.name != null && !activity.category.name.equals(""))
                activity.trackScreen("Product Category - " + activity.category.name);

            // Runs even when category is null; only the tracking depends on it.
            activity.loadProducts();
        } else {
            activity.showSimpleMessage(error.message);
        }
    }
}
