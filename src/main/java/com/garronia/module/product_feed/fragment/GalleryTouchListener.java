/*
 * On each touch of the gallery pager or the detail scroll view, lets the gallery pager's parent
 * intercept touch events again. It then returns false so the touched view still handles the event
 * itself.
 */
package com.garronia.module.product_feed.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

class GalleryTouchListener implements View.OnTouchListener {
        final ProductDetailFragment fragment;
        
        GalleryTouchListener(ProductDetailFragment owner) {
            this.fragment = owner;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            fragment.rootView.findViewById(R.id.galleryPager).getParent().requestDisallowInterceptTouchEvent(false);
            return false;
        }
    }
