/*
 * Hosts the chat screen, whose ChatFragment sits in R.id.chat, and forwards activity-level
 * callbacks to it. A picked or captured image goes to sendImage, and a permission result reopens
 * the image picker. Without an app configuration, onCreate sends the user to Member01Activity with
 * after_login extras naming this class and layout; otherwise it initialises Fresco and shows the
 * chat layout. Opening the screen also clears the launcher badge and the stored badge counter,
 * then broadcasts chat_broadcast_receiver.
 */
package com.garronia.module.chat;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.module.chat.fragment.ChatFragment;
import com.garronia.module.member.Member01Activity;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.SplashActivity;
import com.garronia.util.ModuleResolver;

public class Chat01Activity extends AbstractActivity {
    /**
     * Static and overwritten in every onCreate, so it holds the tag of the most recently created
     * chat activity.
     */
    public static String sharedTag;
    public static int permissionRequestCode = 1031;
    public static int pickImageRequestCode = 2000;
    String selectedFilePath;

    protected String tag = Chat01Activity.class.getSimpleName();

    // Goes back to the splash screen when this is the last activity of the task
    public void closeAction(View view) {
        ActivityManager activityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);

        // From Lollipop, isTaskRoot answers directly; older versions count the activities of the
        // first running task instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if(isTaskRoot()) {
                Intent intent = new Intent(this, SplashActivity.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // No finish() is needed here: with NEW_TASK, CLEAR_TASK removes the current
                    // task, this activity included, before the splash screen starts.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                startActivity(intent);
            } else {
                finish();
            }
        } else {
            if (activityManager.getRunningTasks(10).get(0).numActivities == 1) {
                Intent intent = new Intent(this, SplashActivity.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                startActivity(intent);
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == pickImageRequestCode && resultCode == Activity.RESULT_OK) {
            if(data == null || data.getData() == null) {
                // No data returned: the image was written to the cache image path
                Uri uri = Uri.parse("file:///" + MyApplication.getInstance().getCacheImagePath());
                ChatFragment chatFragment = (ChatFragment) getFragmentManager().findFragmentById(R.id.chat);
                chatFragment.sendImage(uri.getPath());
            } else {

                Uri selectedImageUri = data.getData();
                // Resolves the content Uri to a file path through the MediaStore DATA column; a
                // null cursor, an empty result or a missing column ends handling without sending
                // anything.
                String[] filePathColumn = {MediaStore.MediaColumns.DATA};
                Cursor cursor = getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
                if(cursor == null) {
                    return;
                }
                // Reset before each lookup so a failed lookup cannot resend the previous file.
                selectedFilePath = null;
                if(cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    if(columnIndex >= 0) {
                        selectedFilePath = cursor.getString(columnIndex);
                    }
                }
                // Closed before the null check below so the early return cannot leak it.
                cursor.close();
                if(selectedFilePath == null) {
                    return;
                }
                ChatFragment chatFragment = (ChatFragment) getFragmentManager().findFragmentById(R.id.chat);
                chatFragment.sendImage(selectedFilePath);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back takes the same route as the close button, so leaving the last activity of the task
        // reopens the splash screen.
        closeAction(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedTag = tag;

        Bundle bundle = getIntent().getExtras();
        // getExtras() is null when the activity is started without extras, so every caller must
        // pass layout_code and layout_name.
        layoutCode = bundle.getString("layout_code");
        layoutName = bundle.getString("layout_name");

        // splashShown comes from AbstractActivity; when it is true, none of the setup below runs,
        // the layout included.
        if(!splashShown) {
            me.leolin.shortcutbadger.ShortcutBadger.removeCount(this);
            if (ModuleResolver.appConfig == null) { // not logged in: open the member screen first
                Intent intent = new Intent(this, Member01Activity.class);
                intent.putExtra("after_login_class", getClass().getCanonicalName());
                intent.putExtra("after_login_layout_code", layoutCode);
                intent.putExtra("after_login_layout_name", layoutName);
                startActivity(intent);
                finish();
            } else {
                // Fresco is initialized only once per process, even if several chat screens are
                // opened, and before the layout: the message rows use its SimpleDraweeView.
                if(!Fresco.hasBeenInitialized()) {
                    Fresco.initialize(this);
                }

                setContentView(R.layout.activity_chat_01);

                initViews();
                setToolbarTitle(layoutName);
            }

            // Runs on both paths, the login redirect included: the stored badge counter is zeroed
            // and the broadcast is sent from the application context.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("badge_notification", 0).apply();
            Intent intent = new Intent("chat_broadcast_receiver");
            getApplicationContext().sendBroadcast(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant results are not inspected, so any answer to this request reopens the picker;
        // R.id.chat must hold a ChatFragment by then.
        if(requestCode == permissionRequestCode) {
            ChatFragment chatFragment = (ChatFragment) getFragmentManager().findFragmentById(R.id.chat);
            chatFragment.openImagePicker();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, reporting the screen as Menu - plus the layout
        // name.
        trackScreen("Menu - " + layoutName);
    }
}
