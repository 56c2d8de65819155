/*
 * Hides the fragment's result panel when the close image is tapped; CouponUseHandler shows that
 * panel after a coupon is used.
 */
package com.garronia.module.coupon.fragment;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final CouponDetailFragment fragment;

    CloseClickListener(CouponDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.resultContainer.setVisibility(View.GONE);
    }
}
