/*
 * Sends a cancel-payment request for the fragment's current order when the confirm dialog calls
 * it, passing a callback tied back to this listener.
 */
package com.garronia.module.order.fragment;

import android.content.DialogInterface;

import com.garronia.model.Order;

final class PaymentCancelClickListener implements DialogInterface.OnClickListener {
    final OrderDetailFragment fragment;
    PaymentCancelClickListener(OrderDetailFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // API versions below 6 identify orders by numeric id, and later ones by code.
        final String orderId = this.fragment.app.shopSettings.apiVersion < 6 ?
                String.valueOf(fragment.order.id) :
                fragment.order.code;
        Order.cancelPayment(this.fragment.getActivity(), orderId, this.fragment.tag, new PaymentCancelCallback(this));
    }
}
