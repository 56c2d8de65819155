/*
 * Stops the shake animation on the fragment's floating cart badge; AddToCartCallback posts it 2000
 * ms after the shake starts.
 */
package com.garronia.module.product_feed.fragment;

class ClearAnimationTask implements Runnable {
    final AddToCartCallback owner;

    ClearAnimationTask(AddToCartCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.fragment.floatingCart.clearAnimation();
    }
}
