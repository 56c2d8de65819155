/*
 * Handles the server's reply to a redeem request from PointDetailFragment. A session-expired error
 * code prompts for login and every other error is shown as a message. On success the returned
 * account is stored in ModuleResolver.appConfig and a non-cancelable success dialog is shown,
 * whose OK button opens the point history.
 */
package com.garronia.module.point.fragment;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.Button;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.ApiError;
import com.garronia.model.RedeemListener;
import com.garronia.model.UserAccount;
import com.garronia.util.ModuleResolver;

class RedeemResponseCallback implements RedeemListener {
	final PointDetailFragment fragment;

	RedeemResponseCallback(PointDetailFragment parent) {
		this.fragment = parent;
	}

	@Override
	public void onResult(UserAccount account, int resultCode, ApiError error) {
		if (error != null) {
			if (error.code.equals(this.fragment.app.serverErrorCode)) {
				this.fragment.showMessage(error.message);
			} else if (error.code.equals(this.fragment.app.sessionExpiredCode)) {
				this.fragment.showLoginPrompt(error.message);
			} else {
				this.fragment.showMessage(error.message);
			}
		} else {
			// From now on clickAction goes to the redeem confirmation rather than
			// Member01Activity.
			ModuleResolver.appConfig = account;

			AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getContext());
			LayoutInflater inflater = this.fragment.getActivity().getLayoutInflater();
			builder.setView(inflater.inflate(R.layout.alert_redeem_point_success, null));
			builder.setPositiveButton(R.string.ok, new SuccessDialogClickListener(this));
			builder.setCancelable(false);

			AlertDialog alert = builder.create();
			alert.setCanceledOnTouchOutside(false);
			alert.show();


			// The button exists only after show(), so it is styled here; button1 is the positive
			// button, sized in pixels from text_medium with the bold font.
			Button positiveBtn  = (Button)alert.findViewById(android.R.id.button1);
			if (positiveBtn  != null) {
				Typeface boldTypeface = Typeface.createFromAsset(this.fragment.getActivity().getAssets(), "NotoSansThai-Bold.ttf");
				positiveBtn .setTextSize(TypedValue.COMPLEX_UNIT_PX, this.fragment.getResources().getDimension(R.dimen.text_medium));
				positiveBtn .setTypeface(boldTypeface);
			}

		}
	}
}
