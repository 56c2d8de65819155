/*
 * Decides what the use button does. With no app configuration it asks the user to log in, and in
 * history mode it does nothing. For a my-coupon page or a coupon with a nonzero scanToGet it opens
 * the QR scanner. Any other coupon is collected at once.
 */
package com.garronia.module.coupon.fragment;

import android.content.Intent;
import android.view.View;

import com.garronia.app.R;
import com.garronia.single_theme.BarcodeReaderActivity;
import com.garronia.util.ModuleResolver;

class UseCouponClickListener implements View.OnClickListener {
    final CouponDetailFragment fragment;

    UseCouponClickListener(CouponDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (ModuleResolver.appConfig == null) {
            fragment.showAlertWithListener(fragment.getString(R.string.error_member_required),
                    new LoginPromptListener(this));
        } else {

            if (fragment.isHistory) {
                //ถ้าเป็น History... ==> ให้เสมือนว่าได้และใช้ไปแล้ว  ไม่ต้องทำอะไร
            }
            else {
                // ถ้าเป็น My Coupon ==> ให้ Scan

                if(fragment.isMyCoupon || fragment.coupon.scanToGet != 0) {
                    // Request code 1000 sends the scan result to the fragment's onActivityResult.
                    Intent intent = new Intent(fragment.getActivity(),
                            BarcodeReaderActivity.class);
                    intent.putExtra("layout_name", fragment.getString(R.string.scan_qrcode));
                    fragment.startActivityForResult(intent, 1000);
                }
                else {
                    // Passes the coupon's own code, so the local check in receiveCoupon matches
                    // whenever that code is non-null.
                    fragment.receiveCoupon(fragment.coupon.code);

                }
            }
        }
    }

}
