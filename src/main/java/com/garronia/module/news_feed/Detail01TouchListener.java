/*
 * On every touch, lets the parent of the pager view intercept touch events again. It then returns
 * false, so the touched view still receives and handles the event.
 */
package com.garronia.module.news_feed;

import android.view.MotionEvent;
import android.view.View;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

class Detail01TouchListener implements View.OnTouchListener {

    final Detail01Activity activity;

    Detail01TouchListener(final Detail01Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.findViewById(R.id.pager)
                .getParent()
                .requestDisallowInterceptTouchEvent(false);

        return false;
    }
}
