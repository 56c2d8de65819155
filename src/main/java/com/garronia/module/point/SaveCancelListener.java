/*
 * Cancel handler for the save progress dialog that dismisses and cancels the thread's dialog;
 * nothing here stops the save thread itself.
 */
package com.garronia.module.point;

import android.content.DialogInterface;

class SaveCancelListener implements DialogInterface.OnCancelListener
{
    final SaveBitmapThread thread;
    final Detail01Activity activity;

    SaveCancelListener(SaveBitmapThread t, Detail01Activity a){
        thread = t;
        activity = a;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        thread.progressDialog.dismiss();
        thread.progressDialog.cancel();
    }
}
