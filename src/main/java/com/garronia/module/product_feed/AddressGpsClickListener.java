/*
 * Forwards taps to the activity's moveToCurrentLocationAction, passing along the tapped view
 * unchanged.
 */
package com.garronia.module.product_feed;

import android.view.View;

class AddressGpsClickListener implements View.OnClickListener {

    final AddressGPSLocationActivity activity;

    AddressGpsClickListener(AddressGPSLocationActivity activity)
    {
        this.activity =activity;
    }

    @Override
    public void onClick(View view) {

        this.activity.moveToCurrentLocationAction(view);
    }
}
