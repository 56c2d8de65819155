/*
 * Floating cart button that the shop screens add to their rootLayout when the shop shows a cart
 * badge: a cart icon in the bottom-right corner with the number of cart lines on it. A tap opens
 * the cart. update() reads the count from MyApplication.cart; setCount(int) sets it directly.
 */
package com.garronia.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.module.product_feed.ProductCartActivity;

public class CartBadgeView extends FrameLayout implements View.OnClickListener {

    private final TextView countLabel;

    public CartBadgeView(Context context) {
        super(context);
        int size = dp(56);
        int badgeSize = dp(22);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size + dp(8), size + dp(8),
                Gravity.BOTTOM | Gravity.END);
        params.setMargins(0, 0, dp(16), dp(16));
        setLayoutParams(params);

        ImageView icon = new ImageView(context);
        icon.setImageResource(R.drawable.shopping_cart);
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        icon.setPadding(dp(12), dp(12), dp(12), dp(12));
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(MyApplication.getInstance().buttonColor != 0
                ? MyApplication.getInstance().buttonColor : Color.DKGRAY);
        icon.setBackground(circle);
        addView(icon, new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.START));

        countLabel = new TextView(context);
        countLabel.setGravity(Gravity.CENTER);
        countLabel.setTextColor(Color.WHITE);
        countLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        GradientDrawable badge = new GradientDrawable();
        badge.setShape(GradientDrawable.OVAL);
        badge.setColor(Color.RED);
        countLabel.setBackground(badge);
        addView(countLabel, new FrameLayout.LayoutParams(badgeSize, badgeSize, Gravity.TOP | Gravity.END));

        setOnClickListener(this);
        update();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * Shows the number of cart lines; 0 hides the red badge but keeps the cart button.
     */
    public void setCount(int count) {
        countLabel.setText(count > 99 ? "99+" : String.valueOf(count));
        countLabel.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the count of the cart last loaded into MyApplication.cart (0 when none is loaded).
     */
    public void update() {
        setCount(MyApplication.cart != null ? MyApplication.cart.itemCount : 0);
    }

    @Override
    public void onClick(View view) {
        getContext().startActivity(new Intent(getContext(), ProductCartActivity.class));
    }
}
