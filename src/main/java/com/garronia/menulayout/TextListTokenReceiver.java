/*
 * Reads the "sentTokenToServer" boolean from the app's default shared preferences each time the
 * broadcast arrives, keeping a reference to the text-list menu activity it was built for.
 */
package com.garronia.menulayout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class TextListTokenReceiver extends BroadcastReceiver
{
    final TextListMenuLayoutActivity activity;

    TextListTokenReceiver(TextListMenuLayoutActivity textlistmenulayoutactivity)
    {
        activity = textlistmenulayoutactivity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        SharedPreferences sharedpreferences;
        boolean flag;
        sharedpreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // getBoolean falls back to false when the key has never been written.
        flag = sharedpreferences.getBoolean("sentTokenToServer", false);

        if(flag)
        {}
    }
}
