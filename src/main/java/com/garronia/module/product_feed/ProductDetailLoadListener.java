/*
 * Handles a product detail load for the detail screen. On success it stores the product and, if
 * one came back, tags the description web view with a RadioOnline holding its link and name and
 * tracks the screen by product name. showProduct then runs even for a null product. Server errors
 * offer a retry; any other error opens the error dialog.
 */
package com.garronia.module.product_feed;

import com.garronia.model.ApiError;
import com.garronia.model.Product;
import com.garronia.model.ProductLoadListener;
import com.garronia.model.RadioOnline;

class ProductDetailLoadListener implements ProductLoadListener {
    final Detail01Activity activity;

    ProductDetailLoadListener(Detail01Activity generic) {
        activity = generic;
    }

    @Override
    public void onProductLoaded(Product product, ApiError error) {
        if (error == null) {
            activity.product = product;

            if (activity.product != null) {
                RadioOnline radioOnline = new RadioOnline();
                radioOnline.link = activity.product.link;
                radioOnline.title = activity.product.name;
                activity.descriptionWebView.setTag(radioOnline);

                activity.trackScreen("Product Detail - " + activity.product.name);
            }

            activity.showProduct();

        } else {
            if (error.code.equals(activity.app.serverErrorCode)) {
                activity.showRetryMessage(error.message);
            } else {
                activity.showErrorDialog(error.message);
            }
        }
    }
}
