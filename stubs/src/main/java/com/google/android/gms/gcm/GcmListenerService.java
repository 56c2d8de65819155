/*
 * Stand-in for the GCM GcmListenerService (play-services-gcm, not served here): a Service that
 * takes a push message intent (action com.google.android.c2dm.intent.RECEIVE, the message's
 * fields as extras) and hands it to onMessageReceived(from, data) on a worker thread, one message
 * at a time, then stops itself when no message is left. Nothing connects to a push server.
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class GcmListenerService extends Service {

    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Object lock = new Object();
    private int pending;
    private int lastStartId;

    /** A downstream message: from is the sender id or "/topics/name"; data holds its fields. */
    public void onMessageReceived(String from, Bundle data) {
    }

    public void onDeletedMessages() {
    }

    public void onMessageSent(String msgId) {
    }

    public void onSendError(String msgId, String error) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        synchronized (lock) {
            pending++;
            lastStartId = startId;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    handleIntent(intent);
                } finally {
                    synchronized (lock) {
                        pending--;
                        if (pending == 0) {
                            stopSelfResult(lastStartId);
                        }
                    }
                }
            }
        });
        return START_NOT_STICKY;
    }

    private void handleIntent(Intent intent) {
        if (intent == null || !ACTION_RECEIVE.equals(intent.getAction())) {
            return;
        }
        Bundle data = intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
        String messageType = data.getString("message_type");
        // The transport fields are taken out; the rest is the message.
        String from = data.getString("from");
        data.remove("from");
        data.remove("message_type");
        data.remove("android.support.content.wakelockid");
        if (messageType == null || "gcm".equals(messageType)) {
            onMessageReceived(from, data);
        } else if ("deleted_messages".equals(messageType)) {
            onDeletedMessages();
        } else if ("send_event".equals(messageType)) {
            onMessageSent(data.getString("google.message_id"));
        } else if ("send_error".equals(messageType)) {
            onSendError(data.getString("google.message_id"), data.getString("error"));
        }
    }

    @Override
    public void onDestroy() {
        worker.shutdown();
        super.onDestroy();
    }
}
