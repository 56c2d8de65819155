/*
 * Opens the zoomed image screen for the location's photo when the detail image is tapped, passing
 * the photo URL as the image_url extra.
 */
package com.garronia.module.location;

import android.content.Intent;
import android.view.View;

import com.garronia.single_theme.ImageZoomActivity;

class LocationDetailImageClickListener implements View.OnClickListener {
    final LocationDetailActivity activity;

    LocationDetailImageClickListener(LocationDetailActivity paramLocationDetailActivity) {
        this.activity = paramLocationDetailActivity;
    }

    @Override
    public void onClick(View paramView) {
        if (this.activity.location == null || this.activity.location.photo == null) {
            return;
        }
        Intent paramViewIntent = new Intent(paramView.getContext(), ImageZoomActivity.class);
        // Requires the activity's location and its photo to be non-null at click time.
        paramViewIntent.putExtra("image_url", this.activity.location.photo.url);
        this.activity.startActivity(paramViewIntent);
    }
}
