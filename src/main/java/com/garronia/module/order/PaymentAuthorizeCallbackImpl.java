/*
 * Receives the authorize URL for an internet banking payment. It opens the bank payment screen
 * with the order and that URL, expecting a result under request code 3002. On error it shows the
 * message in an alert.
 */
package com.garronia.module.order;

import android.content.Intent;

import com.garronia.model.ApiError;
import com.garronia.model.AuthorizeCallback;

class PaymentAuthorizeCallbackImpl implements AuthorizeCallback {

	final PaymentMethodItemClickListener itemListener;
	
	PaymentAuthorizeCallbackImpl(PaymentMethodItemClickListener itemListener) {
		this.itemListener = itemListener;
	}
	
	@Override
	public void onStringResult(String authorizedUrl, ApiError error) {
		if (error == null) {
			Intent i = new Intent(itemListener.activity, OrderPaymentIBOmiseActivity.class);
			i.putExtra("order", itemListener.activity.order);
			i.putExtra("authorize_url", authorizedUrl);
			itemListener.activity.startActivityForResult(i, 3002);
		} else {
			itemListener.activity.showAlert(error.message);
		}
	}
}
