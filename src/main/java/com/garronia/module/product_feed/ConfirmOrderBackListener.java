/*
 * Click handler that forwards a tap to ConfirmOrderActivity.backAction, passing null in place of
 * the clicked view.
 */
package com.garronia.module.product_feed;

import android.view.View;

class ConfirmOrderBackListener implements View.OnClickListener {
    final ConfirmOrderActivity activity;

    ConfirmOrderBackListener(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.backAction(null);
    }
}
