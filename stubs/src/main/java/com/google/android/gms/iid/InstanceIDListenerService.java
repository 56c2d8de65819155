/*
 * Stand-in for the Instance ID InstanceIDListenerService (play-services-iid, not served here): a
 * Service that calls onTokenRefresh when started with the Instance ID action (or with no
 * action), then stops itself.
 */
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InstanceIDListenerService extends Service {

    public static final String ACTION_INSTANCE_ID = "com.google.android.gms.iid.InstanceID";

    /** The tokens must be fetched again and sent to the app's server. */
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && (intent.getAction() == null || ACTION_INSTANCE_ID.equals(intent.getAction()))) {
            onTokenRefresh();
        }
        stopSelfResult(startId);
        return START_NOT_STICKY;
    }
}
