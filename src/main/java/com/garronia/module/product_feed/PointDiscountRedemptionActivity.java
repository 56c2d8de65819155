/*
 * Lets a logged-in member choose how many points to redeem as a discount on the cart. Points go in
 * steps of the shop's point unit, up to what the cart allows and the member holds; the chosen
 * amount returns to ProductCartActivity as the "point_redeem" extra (PointRedeemClickListener).
 */
package com.garronia.module.product_feed;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.util.ModuleResolver;

public class PointDiscountRedemptionActivity extends AbstractActivity {

    NumberPicker pointPicker;

    @Override
    protected void initViews() {
        super.initViews();

        // The shop's point unit, forced to at least 1 so the divisions by unit below never divide
        // by zero; without a point setting each step is one point.
        int unit = MyApplication.pointSetting != null ? Math.max(1, MyApplication.pointSetting.getPointUnit()) : 1;
        int perCurrency = MyApplication.pointSetting != null ? MyApplication.pointSetting.getPointsPerUnit() : 0;
        // The cap is the smaller of what the cart allows (rewardPoints) and what the member holds
        // (appConfig.point); for example, 500 allowed and 320 held gives 320.
        int maxPoints = MyApplication.cart != null ? MyApplication.cart.rewardPoints : 0;
        if (ModuleResolver.appConfig != null && ModuleResolver.appConfig.point < maxPoints) {
            maxPoints = ModuleResolver.appConfig.point;
        }
        // Points already redeemed on the cart become picker steps, rounded down; for example, 250
        // points with a unit of 100 gives step 2.
        int usedSteps = MyApplication.cart != null ? MyApplication.cart.usedPoints / unit : 0;

        Typeface regular = Typeface.createFromAsset(getAssets(), "NotoSansThai-Regular.ttf");
        TextView description = (TextView) findViewById(R.id.lblDescription);
        description.setTypeface(regular);
        description.setTextColor(app.titleColor);
        description.setText(getString(R.string.cart_redeem_points_desc, perCurrency, app.shopSettings.currencySymbol));

        // The picker shows point amounts (0, unit, 2 x unit, ...) and returns the step index.
        int steps = Math.max(0, maxPoints / unit);
        // With a cap of 320 and a unit of 100, steps is 3 and the labels are 0, 100, 200 and 300,
        // so the last 20 points cannot be chosen.
        String[] labels = new String[steps + 1];
        for (int i = 0; i <= steps; i++) {
            labels[i] = String.valueOf(i * unit);
        }
        pointPicker = (NumberPicker) findViewById(R.id.pointPicker);
        pointPicker.setMinValue(0);
        pointPicker.setMaxValue(steps);
        pointPicker.setDisplayedValues(labels);
        pointPicker.setWrapSelectorWheel(false);
        // Starts at the cart's current redemption, cut to the last step when the cap is now lower
        // than what was redeemed before.
        pointPicker.setValue(Math.min(usedSteps, steps));

        Button redeemButton = (Button) findViewById(R.id.btnRedeem);
        redeemButton.setTypeface(regular);
        redeemButton.setText(R.string.cart_redeem);
        redeemButton.setOnClickListener(new PointRedeemClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_discount_redemption);
        if (splashShown) {
            return;
        }
        // Without a cart, point setting or member config the screen closes at once, before
        // initViews reads them.
        if (MyApplication.cart == null || MyApplication.pointSetting == null || ModuleResolver.appConfig == null) {
            finish();
            return;
        }
        initViews();
        setToolbarTitle(getString(R.string.redeem_point));
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackScreen("Shopping Cart - Redeem Points");
    }
}
