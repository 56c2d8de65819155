/*
 * Receives the bank list reply for the bank list screen. On success it swaps in the new list and
 * refreshes the adapter; on failure it shows a retry prompt for the server error code, or a plain
 * message otherwise.
 */
package com.garronia.module.order;

import com.garronia.model.ShoppingBank;
import com.garronia.model.ShoppingBanksCallback;
import com.garronia.model.ApiError;

import java.util.List;

class BankListCallbackImpl implements ShoppingBanksCallback {

	final BankListActivity activity;
	
	BankListCallbackImpl(BankListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onBankListLoaded(List<ShoppingBank> banks, ApiError error) {
		if (error == null) {
			// success
			activity.banks = banks;
	    	activity.adapter.notifyDataSetChanged();
			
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
