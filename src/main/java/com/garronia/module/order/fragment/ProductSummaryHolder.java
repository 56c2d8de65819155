/*
 * Holds the label and value views for total quantity and total item price in the product summary
 * cell.
 */
package com.garronia.module.order.fragment;

import android.widget.TextView;

class ProductSummaryHolder {
    public TextView quantity;
    public TextView itemPrice;
    public TextView labelQuantity;
    public TextView labelItemPrice;

    final OrderDetailAdapter adapter;

    ProductSummaryHolder(OrderDetailAdapter adapter) {
        this.adapter = adapter;
    }
}
