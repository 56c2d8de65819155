/*
 * Whenever the image pager or the scroll view is touched, lets the pager's parent intercept touch
 * events again. It returns false so the view still handles the event itself.
 */
package com.garronia.module.information_feed;

import android.view.MotionEvent;
import android.view.View;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

class ScrollTouchListener implements View.OnTouchListener {
    final InformationDetail01Activity activity;

    ScrollTouchListener(InformationDetail01Activity informationDetail01Activity) {
        this.activity = informationDetail01Activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.activity.findViewById(R.id.pager).getParent().requestDisallowInterceptTouchEvent(false);
        return false;
    }
}
