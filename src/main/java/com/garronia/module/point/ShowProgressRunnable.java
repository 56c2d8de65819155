/*
 * Posted by SaveBitmapThread to show its progress dialog on the UI thread when the save starts.
 */
package com.garronia.module.point;

class ShowProgressRunnable implements Runnable
{
    final SaveBitmapThread thread;


    ShowProgressRunnable(SaveBitmapThread t){
        thread = t;
    }

    @Override
    public void run() {
        thread.progressDialog.show();
    }
}
