/*
 * Stores the banks loaded for the payment method screen and grows that screen's optionIndex by the
 * bank count, giving the adapter one more row per bank.
 */
package com.garronia.module.order;

import com.garronia.app.R;
import com.garronia.model.ApiError;
import com.garronia.model.Bank;
import com.garronia.model.PaymentBanksCallback;

import java.util.List;

class PaymentBanksCallbackImpl implements PaymentBanksCallback {

	final OrderPaymentMethodActivity activity;
	
	PaymentBanksCallbackImpl(OrderPaymentMethodActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onBanksLoaded(List<Bank> banks, ApiError error) {
		if (error == null) {
			// success
			
			activity.optionIndex += banks.size();
			activity.bankList = banks;
			
			// The adapter may not exist yet; it reads optionIndex and bankList from the activity,
			// so it picks up this data once it is created.
			if (activity.adapter != null) {
				activity.adapter.notifyDataSetChanged();
			}
			
		} else {
			// error
			activity.showSimpleMessage(error.message + "\n\n" + activity.getString(R.string.retry_ask));
		}
	}
}
