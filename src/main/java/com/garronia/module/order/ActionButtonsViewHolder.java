/*
 * Holds the four action buttons of the order detail's action row, which OrderDetailAdapter shows
 * or hides per order status.
 */
package com.garronia.module.order;

import android.widget.Button;

/**
 * View holder for the order action buttons
 */
class ActionButtonsViewHolder {
	final OrderDetailAdapter adapter;

	ActionButtonsViewHolder(OrderDetailAdapter adapter) {
		this.adapter = adapter;
	}

	public Button confirmButton;
	public Button paymentButton;
	public Button cancelButton;
    public Button cancelPaymentButton;
}
