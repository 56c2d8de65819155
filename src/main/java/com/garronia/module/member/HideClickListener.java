/*
 * Hides the activity's QR code view with GONE, so it also stops taking layout space until
 * ShowClickListener makes it visible.
 */
package com.garronia.module.member;

import android.view.View;

class HideClickListener implements View.OnClickListener {
    final Member01Activity activity;

    HideClickListener(Member01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.myQrCodeView.setVisibility(View.GONE);
    }
}
