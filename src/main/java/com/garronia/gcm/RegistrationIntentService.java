package com.garronia.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;
import com.garronia.application.MyApplication;

public class RegistrationIntentService extends IntentService {

    /**
     * Each name is subscribed as "/topics/<name>".
     */
    private static final String[] TOPICS = {"global"};

    public RegistrationIntentService() {
        super("RegIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        try {
            // Serializes token fetch, upload and subscription. The literal is interned, so any
            // code locking on the same text shares this lock.
            synchronized ("RegIntentService") {
                String token = InstanceID.getInstance(this).getToken(MyApplication.getInstance().gcmSenderId, "GCM", null);
                ((MyApplication) getApplication()).registrationId = token;
                // registrationId must be set first, because the upload task reads it from the
                // application. The upload starts in the background, so the flag below records only
                // that it was started.
                sendTokenToServer(token);
                subscribeTopics(token);

                // Store a boolean that indicates whether the generated token has been sent to the server.
                sharedPreferences.edit().putBoolean("sentTokenToServer", true).apply();
            }
        }
        catch (Exception e) {
            // Any failure, including a subscription error, records the token as not sent.
            Log.d("RegIntentService", "Failed to complete token refresh", e);
            sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
        }

        // Notify UI that registration has completed.
        Intent registrationComplete = new Intent("registrationComplete");
        // Sent on success and failure alike.
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    private void sendTokenToServer(String token) {
        new DeviceRegistrationTask(this).execute();
    }

    private void subscribeTopics(String token) throws java.io.IOException {
        for (String topic : TOPICS) {
            GcmPubSub pubsub = GcmPubSub.getInstance(this);
            pubsub.subscribe(token, "/topics/" + topic, null);
        }
    }

}
