/*
 * Closes the save progress dialog when it is cancelled, for example by the back key, since
 * touching outside cannot cancel it. The background save thread keeps running.
 */
package com.garronia.module.coupon.fragment;

import android.content.DialogInterface;

class SavePhotoCancelListener implements DialogInterface.OnCancelListener {
    final SavePhotoThread saveThread;
    final CouponDetailFragment fragment;

    SavePhotoCancelListener(SavePhotoThread saveThread, CouponDetailFragment fragment) {
        this.saveThread = saveThread;
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        saveThread.progressDialog.dismiss();
        saveThread.progressDialog.cancel();
    }
}
