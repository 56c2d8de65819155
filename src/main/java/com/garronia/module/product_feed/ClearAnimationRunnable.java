package com.garronia.module.product_feed;

/**
 * Stops the shake of the activity's cart badge, reached through the add-to-cart callback.
 */
class ClearAnimationRunnable implements Runnable {
    final AddToCartCallback parent;

    ClearAnimationRunnable(AddToCartCallback generic) {
        parent = generic;
    }

    @Override
    public void run() {
        parent.parent.activity.notificationBanner.clearAnimation();
    }
}
