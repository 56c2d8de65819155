/*
 * Stores the loaded category on the activity, records a screen view named after it, then starts
 * loading products through refresh(null). On error only a message is shown and no products are
 * requested.
 */
package com.garronia.module.product_feed;

import com.garronia.model.ApiError;
import com.garronia.model.CategoryCallback3;
import com.garronia.model.ProductCategory;

class Feed08CategoryCallback implements CategoryCallback3 {

    final ProductFeed08Activity activity;

    Feed08CategoryCallback(ProductFeed08Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCategoryLoaded(ProductCategory category, ApiError error) {
        if (error == null) {
            activity.category = category;

            // A null or empty name skips tracking; a category named Shoes is tracked as Product
            // Category - Shoes.
            if (activity.category != null && activity.category.name != null && !activity.category.name.equals(""))
                activity.trackScreen("Product Category - " + activity.category.name);

            activity.refresh(null);

        } else {
            // show error
            activity.showSimpleMessage(error.message);
        }
    }
}
