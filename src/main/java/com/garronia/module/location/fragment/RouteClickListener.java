/*
 * The "Route" button of a location detail page: logs the tap and opens Google Maps directions to
 * the location's coordinates, as LocationDetailActivity.routeToDestinationAction does.
 */
package com.garronia.module.location.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class RouteClickListener implements View.OnClickListener {

    final LocationDetailFragment fragment;

    RouteClickListener(LocationDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.location == null) return;
        fragment.trackEvent("ui_action", "Route to destination", fragment.location.name);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?f=d&daddr="
                + fragment.location.latitude + "," + fragment.location.longitude));
        fragment.startActivity(intent);
    }
}
