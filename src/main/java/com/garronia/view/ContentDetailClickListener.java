/*
 * "View detail" button of CouponResultView: tells the view's listener to go to "my coupons", where
 * the coupon just received is listed.
 */
package com.garronia.view;

import android.view.View;

class ContentDetailClickListener implements View.OnClickListener {
    final CouponResultView resultView;

    ContentDetailClickListener(CouponResultView resultView) {
        this.resultView = resultView;
    }

    @Override
    public void onClick(View v) {
        if (resultView.listener != null) {
            resultView.listener.onResultGoMyCoupons();
        }
    }
}
