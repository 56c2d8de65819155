package com.garronia.module.product_feed;

import android.content.DialogInterface;

/**
 * Dialog button that starts the detail screen's mail action. null is passed because no view was
 * tapped.
 */
class SendMailDialogListener implements DialogInterface.OnClickListener {
    final Detail01Activity detailActivity;

    SendMailDialogListener(Detail01Activity generic) {
        detailActivity = generic;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        detailActivity.sendMail(null);
    }
}
