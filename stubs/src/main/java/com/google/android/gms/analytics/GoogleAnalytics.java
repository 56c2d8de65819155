/*
 * Stand-in for Google Analytics for Android (play-services-analytics, not served here): hands out
 * Trackers that keep their hits in memory and send nothing anywhere.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** configResId: the tracker's XML configuration (R.xml.*); only remembered. */
    public synchronized Tracker newTracker(int configResId) {
        return new Tracker("xml:" + configResId);
    }
}
