/*
 * Feeds the detail pager from the activity's live product list. For each position it builds a new
 * ProductDetailFragment and passes that product in its arguments under the product key.
 */
package com.garronia.module.product_feed.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class DetailPagerAdapter extends FragmentStatePagerAdapter {
    final DetailPagingActivity activity;
    public DetailPagerAdapter(DetailPagingActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }
    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("product", (Parcelable) activity.products.get(position));
        ProductDetailFragment fragment = new ProductDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public int getCount() {
        // The count is read on every call, which is why the load callbacks call
        // notifyDataSetChanged after appending, so the pager grows.
        return activity.products.size();
    }
}
