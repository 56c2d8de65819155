/*
 * Opens a full-screen zoom activity for the detail fragment's image and passes the image URL as
 * the "image_url" extra; it does nothing when the location has no image.
 */
package com.garronia.module.location.fragment;

import android.content.Intent;
import android.view.View;

import com.garronia.single_theme.ImageZoomActivity;

class ImageZoomClickListener implements View.OnClickListener {

    final LocationDetailFragment fragment;

    ImageZoomClickListener(LocationDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Nothing to zoom when the placeholder image is shown
        if (fragment.location.image == null)
            return;
        Intent intent = new Intent(v.getContext(), ImageZoomActivity.class);
        intent.putExtra("image_url", fragment.location.image.url);
        fragment.startActivity(intent);
    }
}
