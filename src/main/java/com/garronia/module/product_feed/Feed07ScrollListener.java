/*
 * Asks the activity to load more products when the grid is scrolled to its end, unless the feed is
 * on its last page or a load or refresh is already running.
 */
package com.garronia.module.product_feed;

import android.support.v4.widget.StaggeredGridView;

import android.view.ViewGroup;

class Feed07ScrollListener implements StaggeredGridView.OnScrollListener {

    final ProductFeed07Activity activity;

    Feed07ScrollListener(ProductFeed07Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(ViewGroup recyclerView, int newState) {

    }

    @Override
    public void onScroll(ViewGroup recyclerView, int firstVisibleItem, int visibleItemCount,
                            int totalItemCount) {

        // This value is one past the last visible index: a first item of 16 with 4 visible gives
        // 20, which equals a total of 20 and triggers refresh(null).
        int lastVisibleItem = firstVisibleItem + visibleItemCount;
        // Skips an empty grid, where 0 + 0 would otherwise match a total of 0.
        if (lastVisibleItem != 0) {
            if (!activity.isLastPage) {

                // if reach last position and not loading, and not refreshing, load more
                if ((lastVisibleItem == totalItemCount)
                        && !activity.isLoading
                        && !activity.isRefreshing) {

                    activity.refresh(null);

                }
            }
        }
    }
}
