/*
 * Builds the rows of the payment method list from fields of the owning screen. The row count is
 * the screen's optionIndex. A position equal to creditCardIndex or paypalIndex draws that fixed
 * option with a fee line taken from the shop settings. Every other position draws the bank at
 * position minus optionCount in bankList.
 */
package com.garronia.module.order;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.garronia.app.R;
import com.garronia.application.MyApplication;
import com.garronia.model.Bank;

class PaymentMethodAdapter extends BaseAdapter {

	final OrderPaymentMethodActivity activity;
	private com.android.volley.toolbox.ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();
	private Typeface boldTypeface;
    private Typeface regularTypeface;
	
	public PaymentMethodAdapter(OrderPaymentMethodActivity activity) {
		super();
		this.activity = activity;
		// Both fonts are loaded once per adapter and applied only to newly inflated rows.
		boldTypeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Bold.ttf");
		regularTypeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Regular.ttf");
	}
	
	@Override
	public int getCount() {
		// Not derived from bankList; e.g. if optionIndex starts at 2 and three banks load, the
		// bank callback raises it to 5 and five rows show.
		return activity.optionIndex;
	}

	@Override
	public Object getItem(int position) {
		// Items are not exposed; the click listener reads the activity's indexes and bankList
		// instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        PaymentMethodViewHolder viewHolder;
        
        if (convertView == null) {
            // Uses the activity's inflater. The holder and fonts are set up only on this first
            // build.
            convertView = activity.inflater.inflate(R.layout.cell_payment_method, parent, false);
            
            viewHolder = new PaymentMethodViewHolder(PaymentMethodAdapter.this);
            
            viewHolder.imageView = (NetworkImageView) convertView.findViewById(R.id.imgMethod);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.lblName);
            viewHolder.feeView = (TextView) convertView.findViewById(R.id.lblFee);
            
            viewHolder.nameView.setTypeface(boldTypeface);
            viewHolder.feeView.setTypeface(regularTypeface);
            
        } else { 
            viewHolder = (PaymentMethodViewHolder) convertView.getTag();
        } 
        
        // Tagging on both paths keeps the holder reachable when the row is recycled.
        convertView.setTag(viewHolder);
        
        if (position == activity.creditCardIndex) {
        	// credit card
        	viewHolder.imageView.setDefaultImageResId(R.drawable.icon_omise);
        	viewHolder.imageView.setImageResource(R.drawable.icon_omise);
        	// Clears the border a bank row may have left on a recycled view.
        	viewHolder.imageView.setBackgroundResource(android.R.color.transparent);
        	viewHolder.nameView.setText("Credit card (by Omise)");
        	viewHolder.feeView.setVisibility(View.VISIBLE);
        	// The fee text depends on which parts are above zero: both, flat only, percent only,
        	// or neither, which shows the free label.
        	if (MyApplication.getInstance().shopSettings.omiseFee > 0.00 &&
        		MyApplication.getInstance().shopSettings.omiseFeePercent > 0.00) {
        		// Both parts: e.g. percent 3.5 and fee 10.0 give the fee label, then ": 3.5% +
        		// 10.0", with the currency appended straight after the amount.
        		viewHolder.feeView.setText(activity.getString(R.string.payment_fee) + ": " + 
        								   MyApplication.getInstance().shopSettings.omiseFeePercent + "% + " + 
        								   MyApplication.getInstance().shopSettings.omiseFee + 
        								   MyApplication.getInstance().shopSettings.currency
        								   );
        	} else if (MyApplication.getInstance().shopSettings.omiseFee > 0.00) {
        		// Flat only: fee 10.0 gives the fee label, then ": 10.0 ", then the currency.
        		viewHolder.feeView.setText(activity.getString(R.string.payment_fee) + ": " + 
        								   MyApplication.getInstance().shopSettings.omiseFee + " " + 
										   MyApplication.getInstance().shopSettings.currency
        								   );
        	} else if (MyApplication.getInstance().shopSettings.omiseFeePercent > 0.00) {
        		viewHolder.feeView.setText(activity.getString(R.string.payment_fee) + ": " +
        								   MyApplication.getInstance().shopSettings.omiseFeePercent + "%"
        								   );
        	} else {
        		// Reached when neither value is above zero, which includes negative values.
        		viewHolder.feeView.setText(R.string.fee_free);
        	}
        } else if (position == activity.paypalIndex) {
        	// Paypal
        	viewHolder.imageView.setDefaultImageResId(R.drawable.icon_paypal);
        	viewHolder.imageView.setImageResource(R.drawable.icon_paypal);
        	viewHolder.imageView.setBackgroundResource(android.R.color.transparent);
        	viewHolder.nameView.setText("Paypal");
        	viewHolder.feeView.setVisibility(View.VISIBLE);
        	// Same four-way fee choice as the card row, using the PayPal fee settings.
        	if (MyApplication.getInstance().shopSettings.paypalFee > 0.00 &&
        		MyApplication.getInstance().shopSettings.paypalFeePercent > 0.00) {
        		viewHolder.feeView.setText(activity.getString(R.string.payment_fee) + ": " + 
        								   MyApplication.getInstance().shopSettings.paypalFeePercent + "% + " + 
        								   MyApplication.getInstance().shopSettings.paypalFee + 
        								   MyApplication.getInstance().shopSettings.currency
        								   );
        	} else if (MyApplication.getInstance().shopSettings.paypalFee > 0.00) {
        		viewHolder.feeView.setText(activity.getString(R.string.payment_fee) + ": " + 
        								   MyApplication.getInstance().shopSettings.paypalFee + " " + 
										   MyApplication.getInstance().shopSettings.currency
        								   );
        	} else if (MyApplication.getInstance().shopSettings.paypalFeePercent > 0.00) {
        		viewHolder.feeView.setText(activity.getString(R.string.payment_fee) + ": " +
        								   MyApplication.getInstance().shopSettings.paypalFeePercent + "%"
        								   );
        	} else {
        		viewHolder.feeView.setText(R.string.fee_free);
        	}
        } else {
        	// internet banking
        	int indexOfBank = position - activity.optionCount;
        	// Bank rows are found by offset from optionCount, e.g. optionCount 2 and position 3
        	// give index 1, the second bank.
        	Bank b = activity.bankList.get(indexOfBank);
        	// A transparent placeholder shows while the logo loads and replaces the fixed-option
        	// icon a recycled row may carry.
        	viewHolder.imageView.setDefaultImageResId(android.R.color.transparent);
        	// Bank logos get a border background, which the fixed rows reset to transparent.
        	viewHolder.imageView.setBackgroundResource(R.drawable.bg_border);
        	viewHolder.nameView.setText(b.getName()); 
        	viewHolder.feeView.setText(R.string.internet_banking);
        	
        	viewHolder.imageView.setImageUrl(b.getImageUrl(), imageLoader);
        }
        
        
        return convertView;
	}

}
