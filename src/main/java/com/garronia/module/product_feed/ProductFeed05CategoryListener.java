/*
 * Receives the category lookup for ProductFeed05Activity, stores it, tracks a screen view named
 * after it and calls refresh(null); on failure it only shows the message.
 */
package com.garronia.module.product_feed;

import com.garronia.model.ApiError;
import com.garronia.model.CategoryCallback3;
import com.garronia.model.ProductCategory;

class ProductFeed05CategoryListener implements CategoryCallback3 {

    final ProductFeed05Activity activity;

    ProductFeed05CategoryListener(ProductFeed05Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCategoryLoaded(ProductCategory category, ApiError error) {
        if (error == null) {
            activity.category = category;
            // Skipped for a null category or a null or empty name; "Shoes" is tracked as "Product
            // Category - Shoes".
            if (activity.category != null && activity.category.name != null && !activity.category.name.equals(""))
                activity.trackScreen("Product Category - " + activity.category.name);
            // Called even when the category is null; only the tracking above depends on it.
            activity.refresh(null);
        } else {
            activity.showSimpleMessage(error.message);
        }
    }
}
