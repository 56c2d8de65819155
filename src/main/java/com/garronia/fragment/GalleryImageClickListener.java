/*
 * Tap handler for a gallery page image. It opens ItemGalleryActivity with the whole image list
 * under "galleries" and the tapped image under "gallery".
 */
package com.garronia.fragment;

import android.content.Intent;
import android.view.View;

import com.garronia.model.GalleryImage;
import com.garronia.single_theme.ItemGalleryActivity;

import java.util.ArrayList;

class GalleryImageClickListener implements View.OnClickListener {

    final GalleryImageItemFragment fragment;

    GalleryImageClickListener(GalleryImageItemFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), ItemGalleryActivity.class);
        // The cast requires galleryImages to be an ArrayList at runtime, or it throws
        // ClassCastException.
        ArrayList<GalleryImage> gals = (ArrayList<GalleryImage>) fragment.galleryImages;
        intent.putParcelableArrayListExtra("galleries", gals);
        intent.putExtra("gallery", fragment.galleryImage);
        fragment.startActivity(intent);
    }
}
