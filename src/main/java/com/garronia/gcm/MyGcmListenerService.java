/*
 * Handles each incoming push: a message carrying a "type" updates the launcher badge. A type 100
 * message also stores the user's unread chat count and broadcasts a chat refresh inside the app.
 * The message then either plays a sound and vibrates, when it is type 100 and the app is in the
 * foreground, or is posted as a notification that opens the splash screen. Messages without a
 * "type" are ignored, and any exception is printed and that message dropped.
 */
package com.garronia.gcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GcmListenerService;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.helper.ForegroundCheckTask;
import com.garronia.helper.ImageDownloader;
import com.garronia.single_theme.SplashActivity;

import java.util.Calendar;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

public class MyGcmListenerService extends GcmListenerService {

    /** Notification channel for pushes (Android 8+ posts nothing without one). */
    private static final String CHANNEL_ID = "push_notification";

    @Override
    public void onMessageReceived(String from, Bundle data) {
        try {
            String message = data.getString("message");
            Bitmap image = null;

            if (data.getString("type") != null) {
                // A missing badge defaults to "0", which clears the launcher badge. A non-numeric
                // value throws NumberFormatException, which the outer catch turns into dropping
                // the whole message.
                int badge = Integer.parseInt(data.getString("badge", "0"));

                if (badge == 0) {
                    ShortcutBadger.removeCount(getApplicationContext());
                }
                else {
                    ShortcutBadger.applyCount(getApplicationContext(), badge);
                }

                // The type must be numeric too; a parse failure here ends processing before any
                // notification is built.
                int type = Integer.parseInt(data.getString("type"));
                String refId = data.getString("ref_id");

                if (type == 100) {
                    try {
                        // JSON errors are caught locally, so a bad "data" payload still lets the
                        // notification below go out.
                        JSONObject jsonData = new JSONObject(data.getString("data"));

                        if (jsonData != null) {
                            if (jsonData.has("total_user_unread")) {

                                final SharedPreferences preperences = PreferenceManager.getDefaultSharedPreferences(this);
                                int badgeCount = jsonData.getInt("total_user_unread");

                                // The count is saved before broadcasting, so a receiver that reads
                                // preferences when the broadcast arrives sees the new value.
                                preperences.edit().putInt("badge_notification", badgeCount).apply();

                                Intent intent = new Intent("chat_broadcast_receiver");
                                // setPackage limits delivery to receivers inside this app.
                                intent.setPackage(getPackageName());
                                getApplicationContext().sendBroadcast(intent);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // A non-empty image_url switches the notification to the big-picture style below;
                // an absent or empty one leaves image null and gives the plain layout.
                if (data.getString("image_url") != null && !data.getString("image_url").equals("")) {
                    image = ImageDownloader.getBitmapFromUrl(data.getString("image_url"));
                }

                // The current millisecond value serves as notification id, timestamp and
                // PendingIntent request code. The int casts keep only the low 32 bits, so pushes
                // arriving at different moments normally get separate notifications instead of
                // replacing one another.
                long notificationId = Calendar.getInstance().getTimeInMillis();
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                Intent preIntent = new Intent(this, SplashActivity.class);
                preIntent.putExtra("notification_type", type);
                preIntent.putExtra("notification_item_id", refId);

                Intent myIntent = null;

                myIntent = preIntent;

                if (myIntent != null) {
                    // FLAG_ACTIVITY_CLEAR_TASK exists only from Honeycomb; it empties the existing
                    // task, so a tap starts the app afresh at the splash screen.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    }
                    else {
                        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    // CANCEL_CURRENT discards any earlier PendingIntent with the same request
                    // code. FLAG_IMMUTABLE, from API 23, stops other apps from filling in the
                    // intent's extras.
                    int pendingFlags = PendingIntent.FLAG_CANCEL_CURRENT;
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        pendingFlags |= PendingIntent.FLAG_IMMUTABLE;
                    }
                    PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) notificationId, myIntent, pendingFlags);
                    Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    NotificationCompat.Builder builder = null;

                    // get() waits for the foreground check's result before going on. On this path
                    // builder stays null and nothing is posted; the user hears a sound and gets a
                    // 500 ms vibration instead.
                    if (type == 100 && (Boolean) new ForegroundCheckTask().execute(this.getApplicationContext()).get()) {
                        MediaPlayer player = MediaPlayer.create(this.getApplicationContext(), R.raw.message_received);
                        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // The player is released when playback ends, since no reference to
                                // it is kept.
                                mp.release();
                            }
                        });
                        player.start();

                        Vibrator vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(500);
                    }
                    else {
                        if (image != null) {
                            builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID)
                                    .setSmallIcon(R.drawable.icon)
                                    .setContentTitle(getString(R.string.myapp_name))
                                    .setContentIntent(pendingIntent)
                                    .setAutoCancel(true)
                                    .setContentText(message)
                                    .setWhen(notificationId)
                                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(image))
                                    .setSound(soundUri);
                        }
                        else {
                            builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID)
                                    .setSmallIcon(R.drawable.icon)
                                    .setContentTitle(getString(R.string.myapp_name))
                                    .setContentIntent(pendingIntent)
                                    .setAutoCancel(true)
                                    .setContentText(message)
                                    .setWhen(notificationId)
                                    .setSound(soundUri);
                        }

                        // While the application's isPreview flag is set, the notification is built
                        // but not posted.
                        if (!((MyApplication) getApplicationContext()).isPreview) {
                            // Creating a channel that already exists only updates its name, so
                            // calling this for every message is harmless. Below Android 8 the
                            // builder ignores the channel id.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                                        getString(R.string.myapp_name), NotificationManager.IMPORTANCE_DEFAULT));
                            }
                            notificationManager.notify((int) notificationId, builder.build());
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

}
