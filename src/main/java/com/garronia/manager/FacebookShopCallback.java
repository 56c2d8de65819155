/*
 * Handles the app API's reply to the Facebook sign-in requested by FacebookLoginCallback, and
 * reaches the activity through that callback. It hides progress, then chooses a path. A found app
 * is saved and becomes the current shop. No app, or an error with code "9003", shows a yes/no
 * dialog with the same Facebook-login-failed text. Any other error shows the server's message. The
 * two yes/no dialogs differ only in the listener on Yes, and both listeners are built from this
 * callback.
 */
package com.garronia.manager;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.TextView;

import com.garronia.app.R;
import com.garronia.model.ApiError;
import com.garronia.model.AppVersionInfo;
import com.garronia.model.ShopCallback;

class FacebookShopCallback implements ShopCallback {

    /**
     * This is the Facebook callback that sent the request; its activity field is the screen every
     * step here works on.
     */
    final FacebookLoginCallback parentCallback;

    FacebookShopCallback(FacebookLoginCallback callback) {
        this.parentCallback = callback;
    }

    @Override
    public void onResult(AppVersionInfo info, ApiError error) {
        // Progress is hidden on every path before any dialog appears.
        parentCallback.activity.showProgress(false);
        if (error == null) {
            if (info == null) {
                // With no error and no app, Yes runs a FacebookLoginDenyListener built from this
                // callback, and No only closes the dialog.
                AlertDialog dlg = new AlertDialog.Builder(parentCallback.activity)
                        .setTitle(R.string.error_login_failed)
                        .setMessage(R.string.error_fb_login_failed_desc)
                        .setPositiveButton(R.string.yes, new FacebookLoginDenyListener(this))
                        .setNegativeButton(R.string.no, null).create();
                dlg.show();
                TextView txtView = (TextView) dlg.findViewById(android.R.id.message);
                if (txtView != null) {
                    Typeface custom_font = Typeface.createFromAsset(parentCallback.activity.getAssets(), "NotoSansThai-Regular.ttf");
                    txtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, parentCallback.activity.getResources().getDimension(R.dimen.text_medium));
                    txtView.setTypeface(custom_font);
                }
                // button1 and button2 are the positive and negative buttons, so both Yes and No
                // get the bold face and medium size.
                Button btnPositive = (Button) dlg.findViewById(android.R.id.button1);
                Button btnNegative = (Button) dlg.findViewById(android.R.id.button2);
                if (btnPositive != null) {
                    Typeface custom_font = Typeface.createFromAsset(parentCallback.activity.getAssets(), "NotoSansThai-Bold.ttf");
                    btnPositive.setTextSize(TypedValue.COMPLEX_UNIT_PX, parentCallback.activity.getResources().getDimension(R.dimen.text_medium));
                    btnPositive.setTypeface(custom_font);
                }
                if (btnNegative != null) {
                    Typeface custom_font = Typeface.createFromAsset(parentCallback.activity.getAssets(), "NotoSansThai-Bold.ttf");
                    btnNegative.setTextSize(TypedValue.COMPLEX_UNIT_PX, parentCallback.activity.getResources().getDimension(R.dimen.text_medium));
                    btnNegative.setTypeface(custom_font);
                }
            } else {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(parentCallback.activity).edit();
                // Unlike the e-mail path, the preview code comes from the server reply, because
                // nothing was typed; lastestOpenAction can then reopen this app. No e-mail or
                // password is stored here.
                editor.putString("preview_code", info.previewCode);
                editor.putString("shop_id", String.valueOf(info.id));
                editor.apply();

                // These must be set before checkSavedShop, which loads stored data by shopId and
                // compares against shopSettings.version.
                parentCallback.activity.app.shopSettings = info;
                parentCallback.activity.app.shopId = info.id;
                parentCallback.activity.app.apiKey = info.apiKey;
                parentCallback.activity.checkSavedShop();
            }
        } else {
            // Only this exact code gets the retry choice; it has the same title and text as the
            // no-app dialog, but Yes runs a FacebookShopRetryListener.
            if (error.code.equals("9003")) {
                AlertDialog dlg = new AlertDialog.Builder(parentCallback.activity)
                        .setTitle(R.string.error_login_failed)
                        .setMessage(R.string.error_fb_login_failed_desc)
                        .setPositiveButton(R.string.yes, new FacebookShopRetryListener(this))
                        .setNegativeButton(R.string.no, null).create();
                dlg.show();
                TextView txtView = (TextView) dlg.findViewById(android.R.id.message);
                if (txtView != null) {
                    Typeface custom_font = Typeface.createFromAsset(parentCallback.activity.getAssets(), "NotoSansThai-Regular.ttf");
                    txtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, parentCallback.activity.getResources().getDimension(R.dimen.text_medium));
                    txtView.setTypeface(custom_font);
                }
                Button btnPositive = (Button) dlg.findViewById(android.R.id.button1);
                Button btnNegative = (Button) dlg.findViewById(android.R.id.button2);
                if (btnPositive != null) {
                    Typeface custom_font = Typeface.createFromAsset(parentCallback.activity.getAssets(), "NotoSansThai-Bold.ttf");
                    btnPositive.setTextSize(TypedValue.COMPLEX_UNIT_PX, parentCallback.activity.getResources().getDimension(R.dimen.text_medium));
                    btnPositive.setTypeface(custom_font);
                }
                if (btnNegative != null) {
                    Typeface custom_font = Typeface.createFromAsset(parentCallback.activity.getAssets(), "NotoSansThai-Bold.ttf");
                    btnNegative.setTextSize(TypedValue.COMPLEX_UNIT_PX, parentCallback.activity.getResources().getDimension(R.dimen.text_medium));
                    btnNegative.setTypeface(custom_font);
                }
            } else {
                // Any other error shows the server's message with a single OK.
                AlertDialog dlg = new AlertDialog.Builder(parentCallback.activity)
                        .setMessage(error.message)
                        .setPositiveButton(R.string.ok, null).create();
                dlg.show();
                TextView txtView = (TextView) dlg.findViewById(android.R.id.message);
                if (txtView != null) {
                    Typeface custom_font = Typeface.createFromAsset(parentCallback.activity.getAssets(), "NotoSansThai-Regular.ttf");
                    txtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, parentCallback.activity.getResources().getDimension(R.dimen.text_medium));
                    txtView.setTypeface(custom_font);
                }
                Button btnPositive = (Button) dlg.findViewById(android.R.id.button1);
                if (btnPositive != null) {
                    Typeface custom_font = Typeface.createFromAsset(parentCallback.activity.getAssets(), "NotoSansThai-Bold.ttf");
                    btnPositive.setTextSize(TypedValue.COMPLEX_UNIT_PX, parentCallback.activity.getResources().getDimension(R.dimen.text_medium));
                    btnPositive.setTypeface(custom_font);
                }
            }
        }
    }
}
