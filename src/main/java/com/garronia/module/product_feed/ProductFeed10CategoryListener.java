/*
 * Handles the category lookup for ProductFeed10Activity. On success it stores the category,
 * records a screen view only when the name is non-empty, and then starts a refresh. On error it
 * just shows the message and does not refresh.
 */
package com.garronia.module.product_feed;

import com.garronia.model.ApiError;
import com.garronia.model.CategoryCallback3;
import com.garronia.model.ProductCategory;

class ProductFeed10CategoryListener implements CategoryCallback3{

    final ProductFeed10Activity activity;

    ProductFeed10CategoryListener(ProductFeed10Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCategoryLoaded(ProductCategory category, ApiError error) {

        if (error == null)
        {
            this.activity.category = category;

            if ((this.activity.category != null) && (this.activity.category.name != null) && (!this.activity.category.name.equals("")))
            {
                this.activity.trackScreen("Product Category - " + this.activity.category.name);
            }

            // Runs after the category is stored, so refresh code that reads activity.category gets
            // the new value.
            this.activity.refresh(null);
        }

        else
        {
            this.activity.showSimpleMessage(error.message);
        }
    }
}
