package com.garronia.single_theme;

import android.util.Log;

/**
 * Goes straight back to the splash when the activity is paused. Otherwise it waits DELAY_SECONDS
 * and opens the main screen.
 */
class SplashDelayThread extends Thread {
	
	final SplashActivity activity;
	
	SplashDelayThread(SplashActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if(activity.paused) {
			
			// restart the splash on the UI thread
			activity.runOnUiThread(new SplashUiRunnable(this));
			
		} else {
			
			try {
				Thread.sleep(SplashActivity.defaultValue * 1000L);
			} catch (Exception e) {
				Log.e(SplashActivity.className, e.getMessage());
			}
			
			activity.loadThemeAndNavigate();
		}
	}
}
