/*
 * Builds and shows the dialog SplashActivity posts when no theme data is available. Yes starts a
 * new VersionCheckTask through ThemeNotFoundRetryListener, and No finishes the splash through
 * ThemeNotFoundExitListener; both listeners reach the activity through this object's field. After
 * show(), the message and both buttons are restyled with Noto Sans Thai fonts from assets at the
 * text_medium size. The dialog stays until one button is pressed, and a retry that fails again can
 * post it anew.
 */
package com.garronia.single_theme;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.TextView;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

class ThemeNotFoundDialogRunnable implements Runnable {
    final SplashActivity activity;

    ThemeNotFoundDialogRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AlertDialog ad = new AlertDialog.Builder(activity)
                .setTitle(R.string.error_not_found_application_theme)
                .setMessage(activity.getString(R.string.retry_ask))
                .setPositiveButton(R.string.yes, new ThemeNotFoundRetryListener(this))
                .setNegativeButton(R.string.no, new ThemeNotFoundExitListener(this))
                .setCancelable(false)
                .create();
        ad.show();
        // Views are looked up only after show() and each is null-checked, so restyling is skipped
        // for any view the dialog does not have.
        TextView mTextView = (TextView) ad.findViewById(android.R.id.message);
        if (mTextView != null) {
            Typeface face = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Regular.ttf");
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_medium));
            mTextView.setTypeface(face);
        }

        // button1 and button2 are the platform ids of the positive (Yes) and negative (No)
        // buttons.
        Button b1 = (Button) ad.findViewById(android.R.id.button1);
        Button b2 = (Button) ad.findViewById(android.R.id.button2);

        if (b1 != null) {
            Typeface face = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Bold.ttf");
            b1.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_medium));
            b1.setTypeface(face);
        }

        if (b2 != null) {
            Typeface face = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Bold.ttf");
            b2.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_medium));
            b2.setTypeface(face);
        }
    }
}
