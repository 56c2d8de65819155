/*
 * Dialog button handler that calls Detail01Activity.phoneCall(null). It ignores which dialog or
 * button fired.
 */
package com.garronia.module.news_feed;

import android.content.DialogInterface;

class Detail01PhoneCallListener implements  DialogInterface.OnClickListener{

    final Detail01Activity activity;

    Detail01PhoneCallListener(final Detail01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.phoneCall(null);
    }
}
