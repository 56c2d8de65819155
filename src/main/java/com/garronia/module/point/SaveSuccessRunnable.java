/*
 * Run on the UI thread after a successful save: closes the save thread's progress dialog and shows
 * the saved message on the detail screen.
 */
package com.garronia.module.point;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

class SaveSuccessRunnable implements Runnable
{
    final SaveBitmapThread thread;

    SaveSuccessRunnable(SaveBitmapThread t){
        thread = t;
    }

    @Override
    public void run() {
        thread.progressDialog.dismiss();
        thread.activity.showMessage(thread.activity.getString(R.string.photo_was_saved));
    }
}
