/*
 * Passes a tap on the cancel button to the adapter's fragment, which opens its cancel dialog
 * through showCancelDialog.
 */
package com.garronia.module.order.fragment;

import android.view.View;

class CancelClickListener2 implements View.OnClickListener {
    final OrderDetailAdapter adapter;

    CancelClickListener2(OrderDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.showCancelDialog();
    }
}
