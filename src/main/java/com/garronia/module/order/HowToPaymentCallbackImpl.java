/*
 * Fills the payment instructions web view with the HTML the server returns. On error it shows a
 * retry prompt for the server error code, or a plain message for any other code.
 */
package com.garronia.module.order;

import com.garronia.model.ApiError;
import com.garronia.model.HtmlContentCallback;

class HowToPaymentCallbackImpl implements HtmlContentCallback {

	final HowToPaymentActivity activity;
	
	HowToPaymentCallbackImpl(HowToPaymentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onOrderTextResult(String htmlString, ApiError error) {
		if (error == null) {
			// success
			activity.webView.loadDataWithBaseURL("", htmlString, "text/html", "UTF-8", "");
			
		} else {
			// error
			if (error.code.equals(activity.app.serverErrorCode)) {
				activity.showRetryMessage(error.message);
			} else {
				activity.showSimpleMessage(error.message);
			}
		}
	}
	
}
