/*
 * Works the same as Detail01PhoneCallListener: any click routed to it calls
 * Detail01Activity.phoneCall(null).
 */
package com.garronia.module.news_feed;

import android.content.DialogInterface;

class Detail01PhoneCallAltListener implements DialogInterface.OnClickListener{

    final Detail01Activity activity;

    Detail01PhoneCallAltListener(final Detail01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.phoneCall(null);
    }
}
