/*
 * Reacts to the result of a login lookup for LoginManagerUserPasswordActivity in one of three
 * ways. A non-null error shows its message in a dialog. No error and no app info shows a not-found
 * dialog. Otherwise the shop is saved to default shared preferences, copied into activity.app, and
 * activity.checkSavedShop() is called. Both dialogs get the same font styling.
 */
package com.garronia.manager;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.TextView;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.ApiError;
import com.garronia.model.AppVersionInfo;
import com.garronia.model.ShopCallback;

class LoginResponseHandler implements ShopCallback {
    final LoginManagerUserPasswordActivity activity;

    LoginResponseHandler(LoginManagerUserPasswordActivity loginManagerUserPasswordActivity) {
        this.activity = loginManagerUserPasswordActivity;
    }

    @Override
    public void onResult(AppVersionInfo appVersionInfo, ApiError errorInfo) {
        activity.showProgress(false);
        // An error takes precedence: appVersionInfo is ignored whenever errorInfo is non-null.
        if (errorInfo == null) {
            if (appVersionInfo == null) {
                AlertDialog show = new AlertDialog.Builder(activity)
                        .setTitle(R.string.not_found_app)
                        .setPositiveButton(R.string.ok, null)
                        .create();
                // The dialog is shown before the lookups below because an AlertDialog creates its
                // message and button views on show(); looked up earlier they would be null and the
                // styling would be skipped.
                show.show();
                TextView textView = (TextView) show.findViewById(android.R.id.message);
                if (textView != null) {
                    Typeface font = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Regular.ttf");
                    // getDimension already returns pixels, so COMPLEX_UNIT_PX applies the value as
                    // is rather than scaling it again.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_medium));
                    textView.setTypeface(font);
                }
                Button button = (Button) show.findViewById(android.R.id.button1);
                if (button != null) {
                    Typeface font = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Bold.ttf");
                    button.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_medium));
                    button.setTypeface(font);
                }
            } else {
                // Persists the entered code and the shop id in string form; apply() updates memory
                // at once and writes to disk in the background.
                SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                edit.putString("preview_code", activity.codeField.getText().toString());
                edit.putString("shop_id", String.valueOf(appVersionInfo.id));
                edit.apply();
                // checkSavedShop runs only after the preferences and the three app fields below
                // are all set, so it sees the new shop.
                activity.app.shopSettings = appVersionInfo;
                activity.app.shopId = appVersionInfo.id;
                activity.app.apiKey = appVersionInfo.apiKey;
                activity.checkSavedShop();
            }
        } else {
            AlertDialog show = new AlertDialog.Builder(activity)
                    .setMessage(errorInfo.message)
                    .setPositiveButton(R.string.ok, null)
                    .create();
            show.show();
            TextView textView = (TextView) show.findViewById(android.R.id.message);
            if (textView != null) {
                Typeface font = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Regular.ttf");
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_medium));
                textView.setTypeface(font);
            }
            Button button = (Button) show.findViewById(android.R.id.button1);
            if (button != null) {
                Typeface font = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Bold.ttf");
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_medium));
                button.setTypeface(font);
            }
        }
    }
}
