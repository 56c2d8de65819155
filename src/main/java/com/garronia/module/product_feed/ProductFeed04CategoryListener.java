/*
 * Receives the category lookup for ProductFeed04Activity, stores it, tracks a screen view named
 * after it and calls refresh(null); on failure it only shows the message.
 */
package com.garronia.module.product_feed;

import com.garronia.model.ApiError;
import com.garronia.model.CategoryCallback3;
import com.garronia.model.ProductCategory;

class ProductFeed04CategoryListener implements CategoryCallback3 {

    final ProductFeed04Activity activity;

    ProductFeed04CategoryListener(ProductFeed04Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCategoryLoaded(ProductCategory category, ApiError error) {
        if (error == null) {
            activity.category = category;
            // Tracking is skipped for a null category or a null or empty name; "Shoes" is tracked
            // as "Product Category - Shoes".
            if (activity.category != null && activity.category.name != null && !activity.category.name.equals(""))
                activity.trackScreen("Product Category - " + activity.category.name);
            // Runs whether or not the category is null; only the tracking depends on it.
            activity.refresh(null);
        } else {
            activity.showSimpleMessage(error.message);
        }
    }
}
