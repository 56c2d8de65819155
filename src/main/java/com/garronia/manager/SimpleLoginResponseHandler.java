/*
 * Reacts to the result of a login lookup for LoginManagerUserPasswordActivity. It behaves like
 * LoginResponseHandler, except that a found shop is never written to shared preferences. An error
 * shows its message in a dialog, and a null result with no error shows a not-found dialog. A found
 * shop is copied into activity.app before activity.checkSavedShop() is called.
 */
package com.garronia.manager;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.TextView;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.ApiError;
import com.garronia.model.AppVersionInfo;
import com.garronia.model.ShopCallback;

class SimpleLoginResponseHandler implements ShopCallback {

    // Fields
    final LoginManagerUserPasswordActivity activity;

    SimpleLoginResponseHandler(LoginManagerUserPasswordActivity activity) {
        this.activity = activity;
    }

    // Callback
    @Override
    public void onResult(AppVersionInfo appVersionInfo, ApiError error) {
        activity.showProgress(false);
        // The error branch wins whenever error is non-null, regardless of appVersionInfo.
        if (error == null) {
            if (appVersionInfo == null) {
                AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setTitle(R.string.not_found_app)
                        .setPositiveButton(R.string.ok, null)
                        .create();
                // The dialog must be shown first, because its message and button views exist only
                // after show(); earlier lookups would return null.
                dialog.show();
                // Only a title is set, so the message view can be null, hence the check.
                TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                if (textView != null) {
                    Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Regular.ttf");
                    // The dimension is already in pixels, so it is applied unchanged with
                    // COMPLEX_UNIT_PX.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_medium));
                    textView.setTypeface(typeface);
                }
                Button button = (Button) dialog.findViewById(android.R.id.button1);
                if (button != null) {
                    Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Bold.ttf");
                    button.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_medium));
                    button.setTypeface(typeface);
                }
            } else {

                // Only the in-memory app fields are set; unlike LoginResponseHandler, no preview
                // code or shop id is written to preferences.
                activity.app.shopSettings = appVersionInfo;
                activity.app.shopId = appVersionInfo.id;
                activity.app.apiKey = appVersionInfo.apiKey;

                // Called after all three app fields are set, so it sees the new shop.
                activity.checkSavedShop();
            }
        } else {

            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setMessage(error.message)
                    .setPositiveButton(R.string.ok, null)
                    .create();
            dialog.show();
            TextView textView = (TextView) dialog.findViewById(android.R.id.message);
            if (textView != null) {
                Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Regular.ttf");
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_medium));
                textView.setTypeface(typeface);
            }
            Button button = (Button) dialog.findViewById(android.R.id.button1);
            if (button != null) {
                Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Bold.ttf");
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_medium));
                button.setTypeface(typeface);
            }

        }
    }
}
