/*
 * Maps a choice in the action dialog to a WebsiteActivity action.
 */
package com.garronia.module.website;

import android.content.DialogInterface;

class MenuClickListener implements DialogInterface.OnClickListener {
    final WebsiteActivity activity;
    final MenuItem2[] items;

    MenuClickListener(WebsiteActivity activity, MenuItem2[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // With three items the first one is "Forward"
        if (items.length == 3) {
            // The index mapping follows the arrays from showMenu, which has three items only when
            // canGoForward: 0 is Forward, 1 the browser and 2 share. With two items, 0 opens the
            // browser and any other index shares.
            if (which == 0) {
                activity.webView.goForward();
            } else if (which == 1) {
                activity.openInBrowser();
            } else if (which == 2) {
                activity.shareUrl();
            }
        } else {
            if (which == 0) {
                activity.openInBrowser();
            } else {
                activity.shareUrl();
            }
        }
    }
}
