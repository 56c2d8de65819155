/*
 * Close button of CouponResultView: tells the view's listener the result was dismissed.
 */
package com.garronia.view;

import android.view.View;

class ContentCloseClickListener implements View.OnClickListener {
    final CouponResultView resultView;

    ContentCloseClickListener(CouponResultView resultView) {
        this.resultView = resultView;
    }

    @Override
    public void onClick(View v) {
        if (resultView.listener != null) {
            resultView.listener.onResultDismissed();
        }
    }
}
