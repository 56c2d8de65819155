/*
 * On each broadcast it receives, reads the boolean "sentTokenToServer" from the app's default
 * shared preferences; a missing key reads as false.
 */
package com.garronia.menulayout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class MultipleColumnTokenReceiver extends BroadcastReceiver {
    final MultipleColumnListMenuActivity activity;

    MultipleColumnTokenReceiver(MultipleColumnListMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The default preference file is shared across the app, so the flag seen here is the one
        // other components write.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean sentToken = sharedPreferences.getBoolean("sentTokenToServer", false);
        if (sentToken) {
            // The flag is read but nothing is done with it.
        }
    }
}
