/*
 * Handles the reply to a preview-code lookup from submitAction, which demoAction and
 * lastestOpenAction also go through. It hides progress, then chooses a path. An error shows the
 * server's message, and a reply with no app shows a "not found" dialog. A found app has its typed
 * code and shop id saved, is installed on the shared application object, and is passed to
 * checkSavedShop.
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

class PreviewCodeCallback implements ShopCallback {

    final LoginManagerUserPasswordActivity activity;

    PreviewCodeCallback(LoginManagerUserPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(AppVersionInfo info, ApiError error) {
        // Progress is hidden on every path before any dialog appears.
        activity.showProgress(false);
        if (error == null) {
            // With no error and no app, the code matched nothing; the dialog sets only a title.
            if (info == null) {
                AlertDialog dlg = new AlertDialog.Builder(activity)
                        .setTitle(R.string.not_found_app)
                        .setPositiveButton(R.string.ok, null).create();
                // The dialog is shown first because its message and button views exist only after
                // show.
                dlg.show();
                TextView txtView = (TextView) dlg.findViewById(android.R.id.message);
                if (txtView != null) {
                    Typeface custom_font = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Regular.ttf");
                    txtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_medium));
                    txtView.setTypeface(custom_font);
                }
                Button btnPositive = (Button) dlg.findViewById(android.R.id.button1);
                if (btnPositive != null) {
                    Typeface custom_font = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Bold.ttf");
                    btnPositive.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_medium));
                    btnPositive.setTypeface(custom_font);
                }
            } else {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                // The code is read from the field when the reply arrives, and it is what
                // lastestOpenAction reads back later.
                editor.putString("preview_code", activity.codeField.getText().toString());
                editor.putString("shop_id", String.valueOf(info.id));
                editor.apply();

                // These must precede checkSavedShop, which uses shopId for its loads and
                // shopSettings.version for its comparison.
                activity.app.shopSettings = info;
                activity.app.shopId = info.id;
                activity.app.apiKey = info.apiKey;
                activity.checkSavedShop();
            }
        } else {
            // Any API error shows the server's message with a single OK button.
            AlertDialog dlg = new AlertDialog.Builder(activity)
                    .setMessage(error.message)
                    .setPositiveButton(R.string.ok, null).create();
            dlg.show();
            TextView txtView = (TextView) dlg.findViewById(android.R.id.message);
            if (txtView != null) {
                Typeface custom_font = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Regular.ttf");
                txtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_medium));
                txtView.setTypeface(custom_font);
            }
            Button btnPositive = (Button) dlg.findViewById(android.R.id.button1);
            if (btnPositive != null) {
                Typeface custom_font = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Bold.ttf");
                btnPositive.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_medium));
                btnPositive.setTypeface(custom_font);
            }
        }
    }
}
