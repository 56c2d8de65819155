/*
 * Stand-in for the Google Analytics Tracker (play-services-analytics, not served here): keeps its
 * fields (such as the screen name) and the last hits sent, in memory only; nothing leaves the app.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    /** How many hits are kept. */
    private static final int MAX_HITS = 100;

    private final Map<String, String> fields = new HashMap<String, String>();
    private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

    Tracker(String trackingId) {
        fields.put("&tid", trackingId);
    }

    public void set(String key, String value) {
        synchronized (fields) {
            fields.put(key, value);
        }
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    /** Records the hit, with the tracker's own fields under it. */
    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<String, String>();
        synchronized (fields) {
            hit.putAll(fields);
        }
        if (params != null) {
            hit.putAll(params);
        }
        synchronized (hits) {
            hits.add(hit);
            if (hits.size() > MAX_HITS) {
                hits.remove(0);
            }
        }
    }
}
