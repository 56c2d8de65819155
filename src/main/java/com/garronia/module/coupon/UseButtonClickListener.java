/*
 * Handles the detail screen's use button. With no app config it shows the member-required message,
 * whose button opens the member screen. In history mode it does nothing. An unowned coupon with
 * directUse 0 is received by its code. Otherwise the barcode reader opens for a result with
 * request code 1000.
 */
package com.garronia.module.coupon;

import android.content.Intent;
import android.view.View;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.single_theme.BarcodeReaderActivity;
import com.garronia.util.ModuleResolver;

class UseButtonClickListener implements View.OnClickListener {

    final CouponDetailActivity activity;

    UseButtonClickListener(CouponDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        if (ModuleResolver.appConfig == null) {
            activity.showMessage(activity.getString(R.string.error_member_required),
                    new LoginDialogClickListener(this));
        } else {
            if (!activity.isHistory) {
                if (!activity.isMyCoupon
                        && activity.coupon.directUse == 0) {
                    activity.receiveCoupon(activity.coupon.code);
                } else {
                    Intent intent = new Intent(activity, BarcodeReaderActivity.class);
                    intent.putExtra("layout_name", activity.getString(R.string.scan_qrcode));
                    activity.startActivityForResult(intent, 1000);
                }
            }
        }
    }
}
