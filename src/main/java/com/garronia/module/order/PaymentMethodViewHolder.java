/*
 * Caches the logo, name and fee views of one payment method row for reuse when the row is
 * recycled.
 */
package com.garronia.module.order;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

public class PaymentMethodViewHolder {
	
	final PaymentMethodAdapter adapter;
	TextView nameView;
	TextView feeView;
	NetworkImageView imageView;
	
	public PaymentMethodViewHolder(PaymentMethodAdapter adapter) {
		this.adapter = adapter;
	}
}
