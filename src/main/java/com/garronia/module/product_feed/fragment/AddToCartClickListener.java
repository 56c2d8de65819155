/*
 * Click handler shared by both add-to-cart buttons. Unless the product counts as out of stock, it
 * logs a UI event and sends an add-to-cart request whose reply goes to AddToCartCallback.
 */
package com.garronia.module.product_feed.fragment;

import android.view.View;

import com.garronia.model.Cart;

class AddToCartClickListener implements View.OnClickListener {
        final ProductDetailFragment fragment;
        
        AddToCartClickListener(ProductDetailFragment owner) {
            this.fragment = owner;
        }
        
        @Override
        public void onClick(View v) {
            // This is the same out-of-stock test updateCartButtons uses. With stock tracking on,
            // stockType 0 blocks the add, and so does stockType 2 with stock 0; for example
            // stockType 2 and stock 0 make the click do nothing.
            if (!(fragment.app.shopSettings.stockEnabled == 1 && (fragment.product.stockType == 0 || (fragment.product.stockType == 2 && fragment.product.stock == 0)))) { 
                fragment.trackEvent("ui_action", "Add product to cart", fragment.product.name);

                String productUUID = fragment.product.uuid;
                // Below API version 6 the numeric product id, as a string, is sent instead of the
                // uuid.
                if (fragment.app.shopSettings.apiVersion < 6) {
                    productUUID = String.valueOf(fragment.product.id);
                }
                
                int action = -1;
                String discountCode = "";

                Cart.addItem(fragment.getActivity(), discountCode, productUUID,
                        action, fragment.tag, new AddToCartCallback(this));
            }
        }
    }
