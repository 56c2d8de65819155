/*
 * Attached to the detail scroll view; on every touch it lets the gallery pager's parent intercept
 * touch events again.
 */
package com.garronia.module.information_feed.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.garronia.app.R;

class GalleryTouchListener implements View.OnTouchListener {
    final InformationDetailFragment fragment;

    GalleryTouchListener(InformationDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //  Let the gallery's parent intercept touches again
        fragment.rootView.findViewById(R.id.galleryPager).getParent().requestDisallowInterceptTouchEvent(false);

        // Returning false leaves the event unconsumed, so the scroll view still handles it
        // normally.
        return false;
    }
}
