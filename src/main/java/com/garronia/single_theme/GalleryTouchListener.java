/*
 * Attached to the gallery pager; on every touch it stops the pager's parent from taking the
 * touch events, so a swipe moves the pager.
 */
package com.garronia.single_theme;

import android.view.MotionEvent;
import android.view.View;

class GalleryTouchListener implements View.OnTouchListener {
    final ItemGalleryActivity activity;

    GalleryTouchListener(ItemGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.getParent().requestDisallowInterceptTouchEvent(true);

        // Returning false leaves the event unconsumed, so the pager still handles it.
        return false;
    }
}
