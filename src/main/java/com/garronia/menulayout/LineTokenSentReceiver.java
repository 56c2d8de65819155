/*
 * On each broadcast, reads whether the "sentTokenToServer" flag in the app's default shared
 * preferences is true, treating a missing key as false. The intent is not examined.
 */
package com.garronia.menulayout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class LineTokenSentReceiver extends BroadcastReceiver 
{
	final LineMenuLayoutActivity activity;
	
	LineTokenSentReceiver(LineMenuLayoutActivity activity)
	{
		this.activity = activity;
	}
	
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The preferences come from the receiving context, not from the stored activity.
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(context);
        boolean sentToken = sharedPreferences
                .getBoolean("sentTokenToServer", false);
        if (sentToken) {
        }
    }

}
