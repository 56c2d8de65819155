/*
 * Dialog button handler that starts the permission-checked cover save, reaching the fragment
 * through the long-click listener.
 */
package com.garronia.module.ebook.fragment;

import android.content.DialogInterface;

class SavePhotoClickListener implements DialogInterface.OnClickListener {
    final PhotoLongClickListener longClickListener;

    SavePhotoClickListener(PhotoLongClickListener listener) {
        this.longClickListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        longClickListener.detailFragment.saveCoverWithPermission();
    }
}
