/*
 * Makes the activity's QR code view visible again; HideClickListener sets it back to GONE.
 */
package com.garronia.module.member;

import android.view.View;

class ShowClickListener implements View.OnClickListener {
    final Member01Activity activity;

    ShowClickListener(Member01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.myQrCodeView.setVisibility(View.VISIBLE);
    }
}
