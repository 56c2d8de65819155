/*
 * Touch hook on the product gallery that lets the gallery pager's parent intercept touches again
 * on every event; returning false leaves the event unconsumed, so the view still handles it.
 */
package com.garronia.module.product_feed;

import android.view.MotionEvent;
import android.view.View;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

class PagerTouchListener implements View.OnTouchListener {
    final Detail01Activity activity;

    PagerTouchListener(Detail01Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.findViewById(R.id.galleryPager).getParent()
                .requestDisallowInterceptTouchEvent(false);
        return false;
    }
}
