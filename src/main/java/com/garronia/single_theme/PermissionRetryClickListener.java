/*
 * OK handler of the alert shown after write permission is refused; it calls checkStoragePermission
 * again, so the request repeats until granted.
 */
package com.garronia.single_theme;

import android.content.DialogInterface;

class PermissionRetryClickListener implements DialogInterface.OnClickListener {
    final SplashActivity activity;

    PermissionRetryClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dlg, int id) {
        activity.checkStoragePermission();
    }
}
