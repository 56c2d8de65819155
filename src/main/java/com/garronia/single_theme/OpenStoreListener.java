/*
 * Opens the server-supplied update URL with an ACTION_VIEW intent, so the system picks the app
 * that handles it. The version check uses this when cached data is still valid but a newer version
 * exists.
 */
package com.garronia.single_theme;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.garronia.model.AppVersionInfo;

class OpenStoreListener implements DialogInterface.OnClickListener {
    final VersionCheckTask task;
    final AppVersionInfo info;

    OpenStoreListener(VersionCheckTask versionCheckTask, AppVersionInfo appVersionInfo) {
        task = versionCheckTask;
        info = appVersionInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.updateUrl));
        task.activity.startActivity(browserIntent);
    }
}
