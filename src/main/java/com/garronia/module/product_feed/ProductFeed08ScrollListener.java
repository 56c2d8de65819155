/*
 * Scroll callback for ProductFeed08Activity that calls refresh(null) once the end of the list is
 * on screen, as long as more pages remain and no load or refresh is already running.
 */
package com.garronia.module.product_feed;

import android.support.v4.widget.StaggeredGridView;

import android.view.ViewGroup;

class ProductFeed08ScrollListener implements StaggeredGridView.OnScrollListener {

    final ProductFeed08Activity activity;

    ProductFeed08ScrollListener(ProductFeed08Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(ViewGroup viewGroup, int scrollState) {

    }

    @Override
    public void onScroll(ViewGroup viewGroup, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Load the next page once the last item is on screen
        int lastInScreen = firstVisibleItem + visibleItemCount;
        // A sum of zero means nothing is laid out yet. Without this guard an empty list (total 0)
        // would pass the end check and fire a request.
        if (lastInScreen != 0)
        {
            if ((this.activity.isLastPage == false) && (lastInScreen == totalItemCount) && (activity.isLoading == false) && (activity.isRefreshing == false))
            {
                activity.refresh(null);
            }
        }
    }
}
