/*
 * Click handler that passes the tapped view straight to searchAddress on the GPS address screen.
 */
package com.garronia.module.product_feed;

import android.view.View;

class SearchAddressClickListener implements View.OnClickListener {
    final AddressGPSLocationActivity activity;

    SearchAddressClickListener(AddressGPSLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.searchAddress(view);
    }
}
