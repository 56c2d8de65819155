package com.garronia.module.product_feed;

import android.content.DialogInterface;

/**
 * Confirm button that starts the detail screen's mail action. null is passed because no view was
 * tapped.
 */
class SendMailConfirmListener implements DialogInterface.OnClickListener {
    final Detail01Activity detailActivity;

    SendMailConfirmListener(Detail01Activity generic) {
        detailActivity = generic;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        detailActivity.sendMail(null);
    }
}
