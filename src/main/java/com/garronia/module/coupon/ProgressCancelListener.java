/*
 * Cancel handler for SavePhotoTask's progress dialog. Outside touches cannot cancel the dialog, so
 * this runs on other cancels such as the back key. It closes the dialog but does not stop the
 * saving thread.
 */
package com.garronia.module.coupon;

import android.content.DialogInterface;

class ProgressCancelListener implements DialogInterface.OnCancelListener {

    final SavePhotoTask task;
    final CouponDetailActivity activity;

    ProgressCancelListener(SavePhotoTask task, CouponDetailActivity activity) {
        this.task = task;
        this.activity = activity;
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        task.progressDialog.dismiss();
        task.progressDialog.cancel();
    }
}
