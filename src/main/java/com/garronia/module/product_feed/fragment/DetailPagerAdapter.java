package com.garronia.module.product_feed.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.ad;
import android.support.v4.app.ay;

class DetailPagerAdapter extends ay {
    final DetailPagingActivity activity;
    public DetailPagerAdapter(DetailPagingActivity activity, ad fm) {
        super(fm);
        this.activity = activity;
    }
    @Override
    public Fragment a(int position) {
        Bundle bundle = new Bundle();
        // Product must be Parcelable, or this cast throws ClassCastException.
        bundle.putParcelable("product", (Parcelable) activity.products.get(position));
        // A new fragment is built per position, carrying its product under the "product" argument
        // key.
        ProductDetailFragment fragment = new ProductDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public int b() {
        // The count follows the live products list, so appended products become reachable pages.
        return activity.products.size();
    }
}
