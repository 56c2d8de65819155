/*
 * Dialog button handler that asks the detail screen, reached through its DetailLongClickListener
 * host, to check save permission.
 */
package com.garronia.module.point;

import android.content.DialogInterface;

class HostDismissClickListener implements DialogInterface.OnClickListener{

    final DetailLongClickListener host;

    HostDismissClickListener(DetailLongClickListener host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        host.activity.checkSavePermission();
    }
}
