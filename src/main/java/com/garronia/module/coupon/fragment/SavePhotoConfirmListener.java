/*
 * Dialog confirm handler that passes the user's yes on to the fragment's permission-checked save.
 */
package com.garronia.module.coupon.fragment;

import android.content.DialogInterface;

class SavePhotoConfirmListener implements DialogInterface.OnClickListener {
    final PhotoLongClickListener parent;

    SavePhotoConfirmListener(PhotoLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int paramInt) {
        parent.fragment.requestSavePhoto();
    }
}
