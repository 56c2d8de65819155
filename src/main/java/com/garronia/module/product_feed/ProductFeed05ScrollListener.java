/*
 * Watches the scroll positions of ProductFeed05Activity's content and calls refresh(null) on the
 * activity when the last item is visible and none of loading, isRefreshing or endReached blocks
 * it; the two-argument callback does nothing.
 */
package com.garronia.module.product_feed;

import android.support.v4.widget.StaggeredGridView;

import android.view.ViewGroup;

class ProductFeed05ScrollListener implements StaggeredGridView.OnScrollListener {

    final ProductFeed05Activity activity;

    ProductFeed05ScrollListener(ProductFeed05Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(ViewGroup amlvContent, int scrollState) {

    }

    @Override
    public void onScroll(ViewGroup amlvContent, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For first 10, 8 visible and 18 total, lastInScreen is 18 and matches; 0 means nothing is
        // laid out yet.
        int lastInScreen = firstVisibleItem + visibleItemCount;

        // Load the next page once the last item becomes visible
        if (lastInScreen != 0 && activity.endReached == false && lastInScreen == totalItemCount && activity.loading == false && activity.isRefreshing == false) {
            activity.refresh(null);
        }
    }
}
