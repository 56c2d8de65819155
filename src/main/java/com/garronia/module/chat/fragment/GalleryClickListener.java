/*
 * Forwards gallery button taps to the fragment's image picker, which may ask for permissions
 * instead of opening.
 */
package com.garronia.module.chat.fragment;

import android.view.View;

class GalleryClickListener implements View.OnClickListener {
    final ChatFragment fragment;

    GalleryClickListener(ChatFragment chatFragment) {
        this.fragment = chatFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.openImagePicker();
    }
}
