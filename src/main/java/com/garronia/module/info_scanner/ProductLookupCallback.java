package com.garronia.module.info_scanner;

import android.content.Intent;

import com.garronia.model.ApiError;
import com.garronia.model.Product;
import com.garronia.model.ProductLoadListener;
import com.garronia.module.product_feed.Detail01Activity;

/**
 * Opens the detail screen for a found product, or reports why the lookup failed.
 */
class ProductLookupCallback implements ProductLoadListener {

    final InfoScanner01Activity activity;

    ProductLookupCallback(InfoScanner01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onProductLoaded(Product product, ApiError error) {
        // On success scannedCode stays set, so the same code is ignored until onResume clears it.
        if (error == null) {
            Intent intent = new Intent(activity, Detail01Activity.class);
            intent.putExtra("product", product);
            activity.startActivity(intent);
        } else {
            // error.code must be non-null. Server errors offer a retry of the same code. Other
            // errors show a dialog whose listener clears scannedCode.
            if (error.code.equals(activity.app.serverErrorCode)) {
                activity.showRetryMessage(error.message);
            } else {
                activity.showMessage(error.message, new ClearCodeClickListener(this));
            }
        }
    }
}
