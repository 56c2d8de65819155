/*
 * "Yes" of the dialog shown when no installed app can open the live stream: opens the store's
 * search for a player that can, in the Play Store app or else in the browser.
 */
package com.garronia.module.livestream;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class LiveStreamInstallClickListener implements DialogInterface.OnClickListener {
    private static final String QUERY = "live stream player";

    final LiveStream01Activity activity;

    LiveStreamInstallClickListener(LiveStream01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://search?q=" + Uri.encode(QUERY))));
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/search?q=" + Uri.encode(QUERY) + "&c=apps")));
            } catch (ActivityNotFoundException ignored) {
                activity.showSimpleMessage(activity.getString(com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R.string.livestream_not_support));
            }
        }
    }
}
