/*
 * Click listener for the fullscreen gallery layout. It holds the fragment it was created for, and
 * its onClick takes no action.
 */
package com.garronia.fragment;

import android.view.View;

class FullscreenClickListener implements View.OnClickListener {

    final GalleryImageFullscreenItemFragment fragment;

    FullscreenClickListener(GalleryImageFullscreenItemFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
    }
}
