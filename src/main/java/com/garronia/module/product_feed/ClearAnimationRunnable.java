package com.garronia.module.product_feed;

/**
 * Stops the animation on the activity's animatedView, reached through the end listener.
 */
class ClearAnimationRunnable implements Runnable {
    final AnimationEndListener parent;

    ClearAnimationRunnable(AnimationEndListener generic) {
        parent = generic;
    }

    @Override
    public void run() {
        parent.parent.activity.animatedView.clearAnimation();
    }
}
