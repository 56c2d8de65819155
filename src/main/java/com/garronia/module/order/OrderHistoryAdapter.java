/*
 * Fills the order history list with one row per order in the activity's orders list, which is read
 * on every call rather than copied. getView inflates a row only when no recycled view is given and
 * keeps the row's views in an OrderViewHolder stored as the view tag. It then sets the price, the
 * order number and a status line whose text, colour and icon depend on the numeric status. Fonts
 * and the price format are built once in the constructor and shared by all rows, so redrawing
 * after the list changes needs only notifyDataSetChanged.
 */
package com.garronia.module.order;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.Order;

import java.text.DecimalFormat;
import java.util.Locale;

class OrderHistoryAdapter extends BaseAdapter {
    final OrderHistoryActivity activity;
    private LayoutInflater inflater;
    private DecimalFormat priceFormat;
    private Typeface boldTypeface, regularTypeface;

    public OrderHistoryAdapter(OrderHistoryActivity activity, Context context) {
        this.activity = activity;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Both fonts are loaded from the app's assets once, here, rather than for every row in
        // getView. These file names must match the font files in the assets.
        boldTypeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Bold.ttf");
        regularTypeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Regular.ttf");
        // Groups thousands and always shows two decimals with at least one integer digit, so
        // 1234.5 becomes "1,234.50" and 0.5 becomes "0.50". The grouping and decimal signs follow
        // the default locale.
        priceFormat = new DecimalFormat("###,###,##0.00");
    }

    /**
     * Fails for a position outside the list or when orders is null. getCount reports 0 for a null
     * list, so the ListView asks for no rows in that case.
     */
    public Order getOrder(int position) {
        return activity.orders.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before the first load
        // returns.
        return activity.orders == null ? 0 : activity.orders.size();
    }

    @Override
    public Object getItem(int i) {
        return getOrder(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so rows cannot be told apart by id. hasStableIds keeps the
        // BaseAdapter default of false.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        OrderViewHolder holder;
        // A null convertView means there is no row to reuse. The layout is then inflated with the
        // parent for its layout params but is not attached, as ListView requires.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cell_order_item, viewGroup, false);

            // View look-ups and typefaces are set only for new rows. Recycled rows keep both
            // through the holder tag that is set at the end of this method.
            holder = new OrderViewHolder(this);
            holder.statusImage = (ImageView) convertView.findViewById(R.id.imgStatus);
            holder.priceView = (TextView) convertView.findViewById(R.id.lblPrice);
            holder.orderNumberView = (TextView) convertView.findViewById(R.id.lblOrderNumber);
            holder.statusView = (TextView) convertView.findViewById(R.id.lblOrderStatus);
            holder.statusImage = (ImageView) convertView.findViewById(R.id.imgStatus);

            holder.priceView.setTypeface(boldTypeface);
            holder.orderNumberView.setTypeface(boldTypeface);
            holder.statusView.setTypeface(regularTypeface);
        } else {
            // A recycled view carries the holder that an earlier call set as its tag.
            holder = (OrderViewHolder) convertView.getTag();
        }
        Order order = getOrder(i);
        // A null order leaves the row showing whatever a recycled view last held.
        if (order != null) {
            // The currency symbol comes directly before the formatted amount, with no space, so an
            // amount due of 1500 prints as the symbol followed by "1,500.00".
            holder.priceView.setText(String.format("%s%s", activity.app.shopSettings.currencySymbol, priceFormat.format(order.amountDue())));
            // Order numbers are zero-padded to six digits, so 42 shows as the abbreviation, a
            // colon and "000042". Numbers longer than six digits print in full.
            holder.orderNumberView.setText(String.format(Locale.getDefault(), "%s: %06d", activity.getString(R.string.order_number_abbr), order.orderNumber));

            // Each listed status code sets its own label and icon. Codes 0, 1 and 3 use the orange
            // colour; 2, 6 and 7 use the cancelled colour; 4 and 9 use the prepare-shipping
            // colour; 5 and 99 have their own colours; and 8 uses black. A code not listed here
            // changes nothing, so a reused row keeps the previous order's status text, colour and
            // icon.
            if (order.status == 0) {
                holder.statusView.setText(String.format("%s: %s", activity.getString(R.string.status), activity.getString(R.string.status_waited_for_check_stock)));
                // ContextCompat.getColor is used from API 23 up, and older devices use the
                // deprecated Resources.getColor. Both read the same colour resource, and every
                // colour branch below follows this pattern.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.statusView.setTextColor(ContextCompat.getColor(activity, R.color.order_status_orange));
                } else {
                    holder.statusView.setTextColor(activity.getResources().getColor(R.color.order_status_orange));
                }
                holder.statusImage.setImageResource(R.drawable.icon_status_waited_for_check_stock);
            } else if (order.status == 1) {
                holder.statusView.setText(String.format("%s: %s", activity.getString(R.string.status), activity.getString(R.string.status_unpaid)));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.statusView.setTextColor(ContextCompat.getColor(activity, R.color.order_status_orange));
                } else {
                    holder.statusView.setTextColor(activity.getResources().getColor(R.color.order_status_orange));
                }
                holder.statusImage.setImageResource(R.drawable.icon_status_unpaid);
            } else if (order.status == 3) {
                holder.statusView.setText(String.format("%s: %s", activity.getString(R.string.status), activity.getString(R.string.status_payment_reviewing)));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.statusView.setTextColor(ContextCompat.getColor(activity, R.color.order_status_orange));
                } else {
                    holder.statusView.setTextColor(activity.getResources().getColor(R.color.order_status_orange));
                }
                holder.statusImage.setImageResource(R.drawable.icon_status_review_payment);
            } else if (order.status == 7) {
                holder.statusView.setText(String.format("%s: %s", activity.getString(R.string.status), activity.getString(R.string.status_deleted)));
                holder.statusImage.setImageResource(R.drawable.icon_status_deleted);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.statusView.setTextColor(ContextCompat.getColor(activity, R.color.order_status_cancelled));
                } else {
                    holder.statusView.setTextColor(activity.getResources().getColor(R.color.order_status_cancelled));
                }
            } else if (order.status == 8) {
                holder.statusView.setText(String.format("%s: %s", activity.getString(R.string.status), activity.getString(R.string.status_expired)));
                holder.statusImage.setImageResource(R.drawable.icon_status_expired);
                // Expired orders are the only status set to plain black instead of a colour
                // resource.
                holder.statusView.setTextColor(Color.BLACK);
            } else if (order.status == 6) {
                holder.statusView.setText(String.format("%s: %s", activity.getString(R.string.status), activity.getString(R.string.status_cancelled)));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.statusView.setTextColor(ContextCompat.getColor(activity, R.color.order_status_cancelled));
                } else {
                    holder.statusView.setTextColor(activity.getResources().getColor(R.color.order_status_cancelled));
                }
                holder.statusImage.setImageResource(R.drawable.icon_status_cancelled);
            } else if (order.status == 4) {
                holder.statusView.setText(String.format("%s: %s", activity.getString(R.string.status), activity.getString(R.string.status_prepare_shipping)));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.statusView.setTextColor(ContextCompat.getColor(activity, R.color.order_status_prepare_shipping));
                } else {
                    holder.statusView.setTextColor(activity.getResources().getColor(R.color.order_status_prepare_shipping));
                }
                holder.statusImage.setImageResource(R.drawable.icon_status_prepare_shipping);
            } else if (order.status == 2) {
                holder.statusView.setText(String.format("%s: %s", activity.getString(R.string.status), activity.getString(R.string.status_payment_rejected)));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.statusView.setTextColor(ContextCompat.getColor(activity, R.color.order_status_cancelled));
                } else {
                    holder.statusView.setTextColor(activity.getResources().getColor(R.color.order_status_cancelled));
                }
                holder.statusImage.setImageResource(R.drawable.icon_status_payment_reject);
            } else if (order.status == 5) {
                holder.statusView.setText(String.format("%s: %s", activity.getString(R.string.status), activity.getString(R.string.status_shipped)));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.statusView.setTextColor(ContextCompat.getColor(activity, R.color.order_status_shipped));
                } else {
                    holder.statusView.setTextColor(activity.getResources().getColor(R.color.order_status_shipped));
                }
                holder.statusImage.setImageResource(R.drawable.icon_status_shipped);
            } else if (order.status == 99) {
                holder.statusView.setText(String.format("%s: %s", activity.getString(R.string.status), activity.getString(R.string.status_ordered)));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.statusView.setTextColor(ContextCompat.getColor(activity, R.color.order_status_ordered));
                } else {
                    holder.statusView.setTextColor(activity.getResources().getColor(R.color.order_status_ordered));
                }
                holder.statusImage.setImageResource(R.drawable.icon_status_ordered);
            } else if (order.status == 9) {
                holder.statusView.setText(String.format("%s: %s", activity.getString(R.string.status), activity.getString(R.string.status_processing_payment)));
                holder.statusImage.setImageResource(R.drawable.icon_processing_payment);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.statusView.setTextColor(ContextCompat.getColor(activity, R.color.order_status_prepare_shipping));
                } else {
                    holder.statusView.setTextColor(activity.getResources().getColor(R.color.order_status_prepare_shipping));
                }
            }
        }
        // The tag is set on every call, for new and reused rows alike, so the next reuse finds the
        // holder.
        convertView.setTag(holder);
        return convertView;
    }
}
