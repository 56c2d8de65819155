/*
 * Handles the OK button of the update prompt shown when data must be reloaded and the server
 * reports a newer version.
 */
package com.garronia.single_theme;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.garronia.model.AppVersionInfo;

class OpenUpdateUrlListener implements DialogInterface.OnClickListener {
    final VersionCheckTask task;
    final AppVersionInfo info;

    OpenUpdateUrlListener(VersionCheckTask versionCheckTask, AppVersionInfo appVersionInfo) {
        task = versionCheckTask;
        info = appVersionInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A URL starting with "http", which also covers https, opens in a viewer app. Any other
        // value only closes the splash activity, so the prompt leads nowhere further.
        if (info.updateUrl.startsWith("http")) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.updateUrl));
            task.activity.startActivity(browserIntent);
        } else {
            task.activity.finish();
        }
    }
}
