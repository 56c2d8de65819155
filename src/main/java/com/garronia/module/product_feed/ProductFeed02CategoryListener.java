/*
 * Receives the category lookup for ProductFeed02Activity, stores it, tracks a screen view named
 * after it and starts loading products; on failure it only shows the error message.
 */
package com.garronia.module.product_feed;

import com.garronia.model.ApiError;
import com.garronia.model.CategoryCallback3;
import com.garronia.model.ProductCategory;

class ProductFeed02CategoryListener implements CategoryCallback3 {

    final ProductFeed02Activity activity;

    ProductFeed02CategoryListener(ProductFeed02Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCategoryLoaded(ProductCategory category, ApiError error) {
        if (error == null) {
            activity.category = category;
            // No tracking for a null category or a null or empty name; "Shoes" would be tracked as
            // "Product Category - Shoes".
            if (activity.category != null && activity.category.name != null && !activity.category.name.equals(""))
                activity.trackScreen("Product Category - " + activity.category.name);
            // Called even if the category came back null; only the tracking above checks it.
            activity.loadProducts();
        } else {
            activity.showSimpleMessage(error.message);
        }
    }
}
