/*
 * Runnable that calls the activity's storage permission check, posted to the UI thread by
 * SplashDelayThread.
 */
package com.garronia.single_theme;

class SplashUiRunnable implements Runnable {

	final SplashDelayThread thread;

	SplashUiRunnable(SplashDelayThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		thread.activity.checkStoragePermission();
	}
}
