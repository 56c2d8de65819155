/*
 * Routes the action row's back button to the activity's onBackPressed, so it acts like the back
 * key.
 */
package com.garronia.module.product_feed;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ShippingAddressAdapter adapter;

    BackClickListener(ShippingAddressAdapter parent) {
        adapter = parent;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.onBackPressed();
    }
}
