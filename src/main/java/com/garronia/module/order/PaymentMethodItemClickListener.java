/*
 * Routes a tap on the payment method list using the same indexes the adapter draws with. Fixed
 * rows lead to the fee warning or PayPal; bank rows request a bank payment.
 */
package com.garronia.module.order;

import android.view.View;
import android.widget.AdapterView;

import com.garronia.model.Bank;
import com.garronia.model.Order;

class PaymentMethodItemClickListener implements AdapterView.OnItemClickListener {

	final OrderPaymentMethodActivity activity;
	
	PaymentMethodItemClickListener(OrderPaymentMethodActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Header views take list positions, so they are subtracted; e.g. one header and position 3
		// give index 2.
		int index = position - activity.listView.getHeaderViewsCount();
		
		if (index == activity.creditCardIndex) {
			
			// credit card
			activity.showFeeWarning();
			
		} else if (index == activity.paypalIndex) {
			
			// Paypal
			activity.openPaypal();
			
		} else { 
			
			// internet banking
			int indexOfBank = index - activity.optionCount;
			Bank b = activity.bankList.get(indexOfBank);
			
			Order.requestBankPayment(activity, activity.order.code, b.getCode(), 
							activity.tag,
							new PaymentAuthorizeCallbackImpl(this)
					);
			
		}
		
	}
}
