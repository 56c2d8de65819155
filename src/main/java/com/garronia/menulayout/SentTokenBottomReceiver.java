/*
 * Receiver bound to a BGBottomColumnScrollActivity. On each broadcast it reads the boolean
 * "sentTokenToServer" from the default shared preferences, which is false when that key was never
 * written.
 */
package com.garronia.menulayout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class SentTokenBottomReceiver extends BroadcastReceiver {
    final BGBottomColumnScrollActivity activity;

    SentTokenBottomReceiver(BGBottomColumnScrollActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean sentToken = sharedPreferences.getBoolean("sentTokenToServer", false);
        if (sentToken) {
        }
    }
}
