/*
 * Adapter for the order-success action list. Its row count comes from the activity's rowCounter,
 * and each position is matched against the activity's row indices to pick a label and icon. Each
 * recycled row keeps one view holder.
 */
package com.garronia.module.product_feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

class OrderActionAdapter extends BaseAdapter {
    final OrderSuccessActivity activity;
    private LayoutInflater inflater;

    public OrderActionAdapter(OrderSuccessActivity orderSuccessActivity, Context context) {
        activity = orderSuccessActivity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The count is read from the activity on every call, so a change to rowCounter takes
        // effect when the list next asks, for example after notifyDataSetChanged.
        return activity.rowCounter;
    }

    @Override
    public Object getItem(int i) {
        // Rows carry no data object; the click listener works from positions, so a null item and a
        // zero id are enough.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderActionViewHolder viewHolder = null;

        // A recycled view is reused only if its tag is already an OrderActionViewHolder. Otherwise
        // a fresh cell is inflated and its label is made bold once, when it is created.
        if (!(convertView != null && convertView.getTag() instanceof OrderActionViewHolder)) {
            convertView = inflater.inflate(R.layout.cell_order_action, parent, false);
            viewHolder = new OrderActionViewHolder(this);

            viewHolder.label = (TextView) convertView.findViewById(R.id.lbl);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.imgIcon);

            viewHolder.label.setTypeface(activity.boldTypeface);
        } else {
            viewHolder = (OrderActionViewHolder) convertView.getTag();
        }

        convertView.setTag(viewHolder);

        // A position that matches none of the indices keeps the text and icon the recycled view
        // had before.
        if (position == activity.discountRowIndex) {
            viewHolder.label.setText(R.string.make_a_payment);
            viewHolder.icon.setImageResource(R.drawable.icon_creditcard);

        } else if (position == activity.redeemRowIndex) {
            viewHolder.label.setText(R.string.confirm_payment_word);
            viewHolder.icon.setImageResource(R.drawable.icon_slip);

        } else if (position == activity.paymentRowIndex) {
            // A showHowToPayment value of 1 shows the how-to-pay row; any other value shows the
            // bank account row.
            if (activity.app.shopSettings.showHowToPayment == 1) {
                viewHolder.label.setText(R.string.how_to_payment);
                viewHolder.icon.setImageResource(R.drawable.how_to_payment);
            } else {
                viewHolder.label.setText(R.string.bank_account);
                viewHolder.icon.setImageResource(R.drawable.icon_bookbank);
            }
        } else if (position == activity.headerRowIndex) {
            viewHolder.label.setText(R.string.view_order_list);
            viewHolder.icon.setImageResource(R.drawable.icon_order_list);
        }

        return convertView;
    }
}
