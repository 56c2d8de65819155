/*
 * Reads the sentTokenToServer flag from the app's default shared preferences whenever its
 * broadcast arrives, then branches on the flag.
 */
package com.garronia.menulayout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class SmartListRightMenuTokenReceiver extends BroadcastReceiver {
	final SmartListRightMenuActivity activity;

	SmartListRightMenuTokenReceiver(SmartListRightMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		// A flag that has never been written reads as false.
		boolean sentToken = sharedPreferences.getBoolean("sentTokenToServer", false);
	    if (sentToken) {
	        
	    } else {
	        
	    }
	}
}
