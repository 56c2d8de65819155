/*
 * Handles the redeem reply for Detail01Activity. A success replaces the shared app config and
 * shows a success dialog whose OK button opens the point history; an error goes by code to a
 * retry, session-expired or plain message.
 */
package com.garronia.module.point;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.Button;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.ApiError;
import com.garronia.model.RedeemListener;
import com.garronia.model.UserAccount;
import com.garronia.util.ModuleResolver;

class RedeemResultCallback implements RedeemListener {
    final Detail01Activity activity;

    RedeemResultCallback(Detail01Activity a) {
        activity = a;
    }

    @Override
    public void onResult(UserAccount config, int point, ApiError error) {
        if(error == null){
            ModuleResolver.appConfig = config;

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(activity.getLayoutInflater().inflate(R.layout.alert_redeem_point_success, null));

            builder.setPositiveButton(R.string.ok, new OpenHistoryClickListener(this));
            // With both settings off, back presses and outside taps cannot close the dialog, so OK
            // is the only way out.
            builder.setCancelable(false);

            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            // style button font
            Button positiveButton = (Button) dialog.findViewById(android.R.id.button1);
            // The button is looked up after show(), when the dialog's views exist; the null check
            // skips styling if the lookup fails.
            if (positiveButton != null) {
                Typeface font = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Bold.ttf");
                // The dimension is in pixels, matching the COMPLEX_UNIT_PX unit used below.
                float positive_button_font_size = activity.getResources().getDimension(R.dimen.text_medium);

                positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, positive_button_font_size);
                positiveButton.setTypeface(font);
            }

        }else{
            if (error.code.equals(activity.app.serverErrorCode)) {
                activity.showRetryMessage(error.message);
            }else if(error.code.equals(activity.app.sessionExpiredCode)){
                activity.showSessionExpired(error.message);
            }else{
                activity.showMessage(error.message);
            }
        }
    }
}
