/*
 * Sends a cancel request for the fragment's current order when the confirm dialog calls it,
 * passing a callback tied back to this listener.
 */
package com.garronia.module.order.fragment;

import android.content.DialogInterface;

import com.garronia.model.Order;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final OrderDetailFragment fragment;
    CancelClickListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // API versions below 6 identify orders by numeric id, and later ones by code.
        final String orderId = this.fragment.app.shopSettings.apiVersion < 6 ?
                String.valueOf(fragment.order.id) :
                fragment.order.code;
        Order.cancel(this.fragment.getActivity(), orderId, this.fragment.tag, new CancelCallback(this));
    }
}
