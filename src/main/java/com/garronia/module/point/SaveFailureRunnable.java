/*
 * Run on the UI thread after a failed save: closes the save thread's progress dialog and shows the
 * cannot-save message on the detail screen.
 */
package com.garronia.module.point;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

class SaveFailureRunnable implements Runnable
{
    final SaveBitmapThread thread;

    SaveFailureRunnable(SaveBitmapThread t){
        thread = t;
    }

    @Override
    public void run() {
        thread.progressDialog.dismiss();
        thread.activity.showMessage(thread.activity.getString(R.string.photo_cannot_saved));
    }
}
