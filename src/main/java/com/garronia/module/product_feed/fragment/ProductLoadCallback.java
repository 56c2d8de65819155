/*
 * Receives the product detail fetched by ProductDetailFragment.loadProduct. On success it replaces
 * the fragment's product, refreshes the web view's tag and the screen tracking name, then calls
 * showProduct. If the returned product is null, the tag and tracking are skipped and showProduct
 * does nothing.
 */
package com.garronia.module.product_feed.fragment;

import com.garronia.model.ApiError;
import com.garronia.model.Product;
import com.garronia.model.ProductLoadListener;
import com.garronia.model.RadioOnline;

class ProductLoadCallback implements ProductLoadListener {
        final ProductDetailFragment owner;
        
        ProductLoadCallback(ProductDetailFragment owner) {
            this.owner = owner;
        }
        
        @Override
        public void onProductLoaded(Product product, ApiError error) {
            if (error == null) {
                owner.product = product;
                if (owner.product != null)
                {
                    RadioOnline tag = new RadioOnline();  
                    tag.url = owner.product.url;
                    tag.title = owner.product.name;  
                    owner.descriptionWebView.setTag(tag);
                    owner.trackScreen("Product Detail - " + owner.product.name);
                }
                owner.showProduct();
            } else {
                // A server error shows the retry dialog. Every other code, session expiry
                // included, is shown only as a plain message, unlike the cart callbacks.
                if (error.code.equals(owner.app.serverErrorCode)) {
                    owner.showRetryError(error.message);
                } else {
                    owner.showMessage(error.message);
                }
            }
        }
    }
