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

        // Each bitmap is set to null after recycle so that nothing draws a recycled bitmap later.
        if (owner.owner.application.bannerImage != null) {
            owner.owner.application.bannerImage.recycle();
            owner.owner.application.bannerImage = null;
        }
        if (owner.owner.application.iconImage != null) {
            owner.owner.application.iconImage.recycle();
            owner.owner.application.iconImage = null;
        }
        if (owner.owner.application.placeholderImage != null) {
            owner.owner.application.placeholderImage.recycle();
            owner.owner.application.placeholderImage = null;
        }


        // Only preview mode moves to the login screen. Otherwise the images are released and the
        // dialog simply closes.
        if (owner.owner.application.isPreview) {
            Intent intent = new Intent(owner.owner, LoginManagerUserPasswordActivity.class);
            intent.putExtra("finish", true);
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
