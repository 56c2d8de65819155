/*
 * Works the same as Detail01SendMailListener: any click routed to it calls
 * Detail01Activity.sendMail(null).
 */
package com.garronia.module.news_feed;

import android.content.DialogInterface;

class Detail01SendMailAltListener implements DialogInterface.OnClickListener {
    final Detail01Activity activity;

    Detail01SendMailAltListener(final Detail01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.sendMail(null);
    }
}
