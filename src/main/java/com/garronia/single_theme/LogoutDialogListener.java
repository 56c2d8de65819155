/*
 * Logout action of the shake dialog. It frees the three images cached on the application object.
 * In preview mode it also replaces the whole task with the user and password login screen and
 * finishes the current activity. Outside preview mode the click only releases the images.
 */
package com.garronia.single_theme;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import com.garronia.manager.LoginManagerUserPasswordActivity;

class LogoutDialogListener implements DialogInterface.OnClickListener {
    final ShakeSensorListener owner;

    LogoutDialogListener(ShakeSensorListener shakeSensorListener) {
        owner = shakeSensorListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Each image is recycled and then set to null, so the field never keeps pointing at a
        // recycled image.
        if (owner.owner.app.bannerImage != null) {
            owner.owner.app.bannerImage.recycle();
            owner.owner.app.bannerImage = null;
        }
        if (owner.owner.app.iconImage != null) {
            owner.owner.app.iconImage.recycle();
            owner.owner.app.iconImage = null;
        }
        if (owner.owner.app.placeholderImage != null) {
            owner.owner.app.placeholderImage.recycle();
            owner.owner.app.placeholderImage = null;
        }


        if (owner.owner.app.isPreview) {
            Intent intent = new Intent(owner.owner, LoginManagerUserPasswordActivity.class);
            intent.putExtra("finish", true);
            // CLEAR_TASK exists from API 11 and only works together with NEW_TASK. Older devices
            // fall back to CLEAR_TOP, which removes only the activities above an existing login
            // screen.
            if (Build.VERSION.SDK_INT >= 11) {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            owner.owner.startActivity(intent);
            owner.owner.finish();
        }
    }
}
