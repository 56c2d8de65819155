/*
 * Hides the add-to-cart banner with GONE so it frees its layout space; AddToCartCallback posts it
 * 4000 ms after showing the banner.
 */
package com.garronia.module.product_feed.fragment;

import android.view.View;

class HideNotificationTask implements Runnable {
    final AddToCartCallback owner;

    HideNotificationTask(AddToCartCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.fragment.notificationView.setVisibility(View.GONE);
    }
}
