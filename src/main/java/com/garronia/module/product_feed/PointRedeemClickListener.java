/*
 * Confirms a point redemption. It returns the picked count times the point unit under
 * "point_redeem" with RESULT_OK and closes, so the caller's onActivityResult receives it; picking
 * 3 with a unit of 100 returns 300.
 */
package com.garronia.module.product_feed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garronia.application.MyApplication;

class PointRedeemClickListener implements View.OnClickListener {
    final PointDiscountRedemptionActivity activity;

    PointRedeemClickListener(PointDiscountRedemptionActivity pointDiscountRedemptionActivity) {
        activity = pointDiscountRedemptionActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("point_redeem", activity.pointPicker.getValue() * MyApplication.pointSetting.getPointUnit());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
