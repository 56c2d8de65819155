/*
 * "Update look and feel" action of the activity shake dialog. It starts SplashActivity in a
 * cleared task and finishes the current activity, so the app restarts from the splash screen.
 */
package com.garronia.single_theme;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

class RestartSplashListener implements DialogInterface.OnClickListener {
    final ShakeSensorListener owner;

    RestartSplashListener(ShakeSensorListener shakeSensorListener) {
        owner = shakeSensorListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(owner.owner, SplashActivity.class);
        intent.putExtra("finish", true);
        // From API 11, CLEAR_TASK combined with NEW_TASK empties the task. Earlier versions only
        // get CLEAR_TOP, which clears activities above an existing splash instance.
        if (Build.VERSION.SDK_INT >= 11) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        owner.owner.startActivity(intent);
        owner.owner.finish();
    }
}
