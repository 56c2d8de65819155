/*
 * On every touch of the gallery or the scroll view, tells the gallery pager's parent that it may
 * intercept touches again. It then returns false so the view handles the event as usual.
 */
package com.garronia.module.news_feed.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

class NewsDetailTouchListener implements View.OnTouchListener {

    final NewsDetailFragment fragment;

    NewsDetailTouchListener(NewsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        fragment.rootView.findViewById(R.id.galleryPager).getParent()
                .requestDisallowInterceptTouchEvent(false);

        return false;
    }
}
