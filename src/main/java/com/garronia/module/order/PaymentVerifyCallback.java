/*
 * Ends the card payment flow on the payment method screen based on the charge reply. It keeps the
 * card token so the retry button can charge again with it. It builds the retry/cancel dialog
 * itself and restyles the message and buttons after showing it.
 */
package com.garronia.module.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.TextView;

import com.garronia.app.R;
import com.garronia.model.ApiError;
import com.garronia.model.Order;
import com.garronia.model.OrderCallback2;
import com.garronia.model.OrderItem;
import com.garronia.model.ShippingMethod;

import java.util.List;

/**
 * Handles the result of charging the order with the card token. Success closes the activity with
 * RESULT_OK. Errors are routed by the error codes on MyApplication.
 */
class PaymentVerifyCallback implements OrderCallback2 {

	/**
	 * The token the charge was made with; the retry listener reads it to charge again.
	 */
	final String token;
	final OrderPaymentMethodActivity activity;
	
	PaymentVerifyCallback(OrderPaymentMethodActivity activity, String token) {
		this.activity = activity;
		this.token = token;
	}
	
	@Override
	public void onOrderDetailResult(Order order, List<OrderItem> items, ShippingMethod shippingMethod, ApiError error) {
		if (error == null) {
			// success
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			
		} else {
			// error
			if (error.code.equals(activity.app.serverErrorCode)) {
				activity.showSimpleMessage(error.message);
			} else if (error.code.equals(activity.app.sessionExpiredCode)) {
				activity.showSessionExpired(error.message);
			} else if (error.code.equals(activity.app.loginErrorCode)) {
				activity.showAlert(error.message);
			} else {
				// Any other code gets a retry/cancel dialog: retry charges with the same token again, cancel
				// finishes the activity.
				AlertDialog ad = new AlertDialog.Builder(activity)
						.setTitle(R.string.error_while_verifing_payment_info)
						.setMessage(String.format(activity.getString(R.string.message_with_retry_ask), error.message))
						.setPositiveButton(R.string.retry, new RetryVerifyDialogClickListener(this))
						.setNegativeButton(R.string.cancel, new CancelVerifyDialogClickListener(this))
						.create();
				
				// The dialog's message and button views exist only after show, so the lookups
				// below come after it.
				ad.show();
				
				TextView msgView = (TextView) ad.findViewById(android.R.id.message);
				// If a view is not found, the dialog keeps its default style.
				if (msgView != null) {
					Typeface regFont = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Regular.ttf");
					// getDimension returns pixels, so the size is set in COMPLEX_UNIT_PX.
					msgView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_medium));
					msgView.setTypeface(regFont);
				}
				
		        // button1 and button2 are the platform ids of the positive (Retry) and negative
		        // (Cancel) buttons.
		        Button btnOk = (Button) ad.findViewById(android.R.id.button1);
		        Button btnCancel = (Button) ad.findViewById(android.R.id.button2);
		        if (btnOk != null) {
		        	Typeface boldFont = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Bold.ttf");
		        	btnOk.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_medium));
		        	btnOk.setTypeface(boldFont);
	        	}
		        if (btnCancel != null) {
		        	Typeface boldFont = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Bold.ttf");
		        	btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_medium));
		        	btnCancel.setTypeface(boldFont);
		        }
			}
			
		}
	}
	
}
