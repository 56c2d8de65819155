/*
 * Posted by AddToCartCallback with a delay; when run it hides the add-to-cart notice with
 * View.GONE, which also frees its layout space.
 */
package com.garronia.module.product_feed;

import android.view.View;

class HideCartNoticeRunnable implements Runnable {
    final AddToCartCallback parent;

    HideCartNoticeRunnable(AddToCartCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.activity.notificationView.setVisibility(View.GONE);
    }
}
