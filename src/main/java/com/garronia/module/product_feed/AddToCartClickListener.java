package com.garronia.module.product_feed;

import android.view.View;

import com.garronia.model.Cart;

class AddToCartClickListener implements View.OnClickListener {
    final Detail01Activity activity;

    AddToCartClickListener(Detail01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With stock tracking on, stockType 0 always blocks and type 2 blocks only at zero
        // stock. Other types pass.
        if (activity.app.shopSettings.stockEnabled == 1 && (activity.product.stockType == 0 ||
                (activity.product.stockType == 2 && activity.product.stock == 0))) {
            // If the product can't be bought, do nothing
            return;
        }

        // Track UI event
        activity.trackEvent("ui_action", "Add product to cart", activity.product.name);

        // Add product to cart
        String refCode = activity.product.code;
        String productId = String.valueOf(activity.product.id);

        // Below API version 6 the numeric product id is sent as the reference code.
        if (activity.app.shopSettings.apiVersion < 6) {
            refCode = productId;
        }

        Cart.addToCart(activity, "", refCode, -1, activity.simpleName, new AddToCartCallback(this));
    }
}
