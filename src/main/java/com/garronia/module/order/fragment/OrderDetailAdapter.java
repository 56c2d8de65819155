/*
 * Fills an ExpandableListView with the details of one order. The adapter keeps no order state: it
 * reads group indexes, counts, the order, its items, the shipping method and the shop settings
 * from the fragment each time a view is bound. getChildView picks a cell by comparing
 * groupPosition with the fragment's index fields in a fixed order, so if two fields hold the same
 * value, the earlier branch wins. Cells reuse a recycled view only when its tag holds the matching
 * holder class. The action buttons pass taps back to the fragment through small listener classes.
 */
package com.garronia.module.order.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.model.OrderItem;

import java.text.DecimalFormat;
import java.util.Locale;

class OrderDetailAdapter extends BaseExpandableListAdapter {

    /**
     * A single Volley ImageLoader, taken from the application instance, that loads every product
     * image in the item rows.
     */
    private ImageLoader imageLoader = MyApplication.getInstance()
            .getImageLoader();
    /**
     * Package visible so that the holder and listener classes can reach the fragment's data and
     * callbacks through the adapter.
     */
    final OrderDetailFragment fragment;
    private Context context;
    private LayoutInflater inflater;

    private Typeface boldTypeface;
    private Typeface regularTypeface;
    private DecimalFormat priceFormat;

    /**
     * The fragment must already be attached to an activity, because the activity's assets are read
     * here to load the fonts.
     */
    public OrderDetailAdapter(OrderDetailFragment fragment, Context c) {
        this.fragment = fragment;
        context = c;

        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Both fonts are loaded once per adapter and shared by all cells. createFromAsset throws
        // if either asset file is missing, so construction fails.
        boldTypeface = Typeface.createFromAsset(fragment.getActivity().getAssets(),
                "NotoSansThai-Bold.ttf");
        regularTypeface = Typeface.createFromAsset(fragment.getActivity().getAssets(),
                "NotoSansThai-Regular.ttf");

        // The integer part keeps one digit, so 1234.5 formats as "1,234.50" and 0.5 as "0.50".
        // Separators follow the default locale.
        priceFormat = new DecimalFormat("###,###,##0.00");
    }

    /**
     * No data objects back the rows; every value is read from the fragment when the row is bound.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    /**
     * Every child reports id 0, which works only because hasStableIds returns false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    /**
     * Returns the cell for one child. Each branch that uses a holder follows the same steps:
     * inflate a new view and cache its subviews when the recycled view is null or is tagged with
     * another holder type; otherwise reuse the tagged holder. It then writes the current values.
     * Fonts are set only when the holder is created, because a reused view keeps them. Groups with
     * no matching index get null.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View v, ViewGroup parent) {
        // The order info cell is inflated fresh on every call and no holder is stored. If this
        // view is later recycled into another group, its missing tag fails every instanceof check,
        // so that group inflates its own view.
        if (groupPosition == fragment.groupInfo) {
            v = inflater.inflate(R.layout.cell_order_item_v2, parent, false);

            ImageView statusIcon = (ImageView) v.findViewById(R.id.imgStatus);
            TextView price = (TextView) v.findViewById(R.id.lblPrice);
            TextView orderNumber = (TextView) v.findViewById(R.id.lblOrderNumber);
            TextView orderStatus = (TextView) v.findViewById(R.id.lblOrderStatus);

            // INVISIBLE rather than GONE, so the hidden price still takes up its space in the
            // layout.
            price.setVisibility(View.INVISIBLE);
            orderNumber.setTypeface(boldTypeface);
            orderStatus.setTypeface(regularTypeface);
            // %06d pads the order number to six digits, so 42 becomes "000042". The field must be
            // an integral type, or format throws.
            orderNumber.setText(String.format(Locale.getDefault(), "%s: %06d",
                    fragment.getString(R.string.order_number_abbr), fragment.order.orderNumber));

            // Maps each status code to its text, icon and colour. Codes 0, 1 and 3 are orange; 2,
            // 6 and 7 use the cancelled colour; 4 and 9 use the prepare shipping colour; 5 is
            // shipped; 99 is ordered; 8 is plain black. For any other code, the freshly inflated
            // cell keeps its layout defaults.
            if (fragment.order.status == 0) {
                orderStatus.setText(String.format("%s: %s",
                        fragment.getString(R.string.status),
                        fragment.getString(R.string.status_waited_for_check_stock)));
                // On API 23 and later the colour is resolved through ContextCompat with the
                // activity; older versions call Resources.getColor(int) on the fragment. Each pair
                // resolves the same colour resource.
                if (Build.VERSION.SDK_INT >= 23) {
                    orderStatus.setTextColor(ContextCompat.getColor(fragment
                            .getActivity(), R.color.order_status_orange));
                } else {
                    orderStatus.setTextColor(fragment.getResources()
                            .getColor(R.color.order_status_orange));
                }
                statusIcon.setImageResource(R.drawable.icon_status_waited_for_check_stock);
            } else if (fragment.order.status == 1) {
                orderStatus.setText(String.format("%s: %s",
                        fragment.getString(R.string.status),
                        fragment.getString(R.string.status_unpaid)));
                if (Build.VERSION.SDK_INT >= 23) {
                    orderStatus.setTextColor(ContextCompat.getColor(fragment
                            .getActivity(), R.color.order_status_orange));
                } else {
                    orderStatus.setTextColor(fragment.getResources()
                            .getColor(R.color.order_status_orange));
                }
                statusIcon.setImageResource(R.drawable.icon_status_unpaid);
            } else if (fragment.order.status == 3) {
                orderStatus.setText(String.format("%s: %s",
                        fragment.getString(R.string.status),
                        fragment.getString(R.string.status_payment_reviewing)));
                statusIcon.setImageResource(R.drawable.icon_status_review_payment);
                if (Build.VERSION.SDK_INT >= 23) {
                    orderStatus.setTextColor(ContextCompat.getColor(fragment
                            .getActivity(), R.color.order_status_orange));
                } else {
                    orderStatus.setTextColor(fragment.getResources()
                            .getColor(R.color.order_status_orange));
                }
            } else if (fragment.order.status == 7) {
                orderStatus.setText(String.format("%s: %s", fragment.getString(R.string.status),
                        fragment.getString(R.string.status_deleted)));
                statusIcon.setImageResource(R.drawable.icon_status_deleted);
                if (Build.VERSION.SDK_INT >= 23) {
                    orderStatus.setTextColor(ContextCompat.getColor(fragment
                            .getActivity(), R.color.order_status_cancelled));
                } else {
                    orderStatus.setTextColor(fragment.getResources()
                            .getColor(R.color.order_status_cancelled));
                }
            } else if (fragment.order.status == 8) {
                orderStatus.setText(String.format("%s: %s", fragment.getString(R.string.status),
                        fragment.getString(R.string.status_expired)));
                statusIcon.setImageResource(R.drawable.icon_status_expired);
                // The expired status uses a fixed black instead of a colour resource.
                orderStatus.setTextColor(Color.BLACK);
            } else if (fragment.order.status == 6) {
                orderStatus.setText(String.format("%s: %s", fragment.getString(R.string.status),
                        fragment.getString(R.string.status_cancelled)));
                statusIcon.setImageResource(R.drawable.icon_status_cancelled);
                if (Build.VERSION.SDK_INT >= 23) {
                    orderStatus.setTextColor(ContextCompat.getColor(fragment
                            .getActivity(), R.color.order_status_cancelled));
                } else {
                    orderStatus.setTextColor(fragment.getResources()
                            .getColor(R.color.order_status_cancelled));
                }
            } else if (fragment.order.status == 4) {
                orderStatus.setText(String.format("%s: %s", fragment.getString(R.string.status),
                        fragment.getString(R.string.status_prepare_shipping)));
                statusIcon.setImageResource(R.drawable.icon_status_prepare_shipping);
                if (Build.VERSION.SDK_INT >= 23) {
                    orderStatus.setTextColor(ContextCompat.getColor(fragment
                            .getActivity(), R.color.order_status_prepare_shipping));
                } else {
                    orderStatus.setTextColor(fragment.getResources()
                            .getColor(R.color.order_status_prepare_shipping));
                }
            } else if (fragment.order.status == 2) {
                orderStatus.setText(String.format("%s: %s", fragment.getString(R.string.status),
                        fragment.getString(R.string.status_payment_rejected)));
                statusIcon.setImageResource(R.drawable.icon_status_payment_reject);
                if (Build.VERSION.SDK_INT >= 23) {
                    orderStatus.setTextColor(ContextCompat.getColor(fragment
                            .getActivity(), R.color.order_status_cancelled));
                } else {
                    orderStatus.setTextColor(fragment.getResources()
                            .getColor(R.color.order_status_cancelled));
                }
            } else if (fragment.order.status == 5) {
                orderStatus.setText(String.format("%s: %s", fragment.getString(R.string.status),
                        fragment.getString(R.string.status_shipped)));
                statusIcon.setImageResource(R.drawable.icon_status_shipped);
                if (Build.VERSION.SDK_INT >= 23) {
                    orderStatus.setTextColor(ContextCompat.getColor(fragment
                            .getActivity(), R.color.order_status_shipped));
                } else {
                    orderStatus.setTextColor(fragment.getResources()
                            .getColor(R.color.order_status_shipped));
                }
            } else if (fragment.order.status == 99) {
                orderStatus.setText(String.format("%s: %s", fragment.getString(R.string.status),
                        fragment.getString(R.string.status_ordered)));
                statusIcon.setImageResource(R.drawable.icon_status_ordered);
                if (Build.VERSION.SDK_INT >= 23) {
                    orderStatus.setTextColor(ContextCompat.getColor(fragment
                            .getActivity(), R.color.order_status_ordered));
                } else {
                    orderStatus.setTextColor(fragment.getResources()
                            .getColor(R.color.order_status_ordered));
                }
            } else if (fragment.order.status == 9) {
                orderStatus.setText(String.format("%s: %s", fragment.getString(R.string.status),
                        fragment.getString(R.string.status_processing_payment)));
                statusIcon.setImageResource(R.drawable.icon_processing_payment);
                if (Build.VERSION.SDK_INT >= 23) {
                    orderStatus.setTextColor(ContextCompat.getColor(fragment
                            .getActivity(), R.color.order_status_prepare_shipping));
                } else {
                    orderStatus.setTextColor(fragment.getResources()
                            .getColor(R.color.order_status_prepare_shipping));
                }
            }
        } else if (groupPosition == fragment.rowStatus) {
            // The product summary row shows the fragment's item count and totalPrice.
            ProductSummaryHolder holder;
            // A tag of another type, or none, fails the instanceof check, so the cast in the else
            // branch always receives a ProductSummaryHolder.
            if (v == null || !(v.getTag() instanceof ProductSummaryHolder)) {
                v = inflater.inflate(R.layout.cell_cart_product_summary, parent, false);

                holder = new ProductSummaryHolder(this);
                holder.quantity = (TextView) v.findViewById(R.id.lblTotalQuantity);
                holder.itemPrice = (TextView) v.findViewById(R.id.lblTotalItemPrice);
                holder.labelQuantity = (TextView) v.findViewById(R.id.lblLabelTotalQuantity);
                holder.labelItemPrice = (TextView) v.findViewById(R.id.lblLabelTotalItemPrice);

                holder.quantity.setTypeface(regularTypeface);
                holder.itemPrice.setTypeface(regularTypeface);
                holder.labelQuantity.setTypeface(boldTypeface);
                holder.labelItemPrice.setTypeface(boldTypeface);
            } else {
                holder = (ProductSummaryHolder) v.getTag();
            }

            // The tag is set on both paths, so the next recycled call can find the holder.
            v.setTag(holder);

            holder.quantity.setText(String.valueOf(fragment.itemCount));
            // The currency symbol is joined to the amount with no space: symbol "$" and a
            // totalPrice of 1234.5 give "$1,234.50".
            holder.itemPrice.setText(String.format("%s%s",
                    fragment.app.shopSettings.currencySymbol,
                    priceFormat.format(fragment.totalPrice)));
        } else if (groupPosition == fragment.rowShipping) {
            // Child 0 is the shipping method and child 1 is the tracking code. The number of
            // children asked for comes from the fragment's shippingChildCount.
            if (childPosition == 0) {
                ShippingChoiceHolder holder;
                if (v == null || !(v.getTag() instanceof ShippingChoiceHolder)) {
                    v = inflater.inflate(R.layout.cell_shipping_choice, parent, false);

                    holder = new ShippingChoiceHolder(this);
                    holder.name = (TextView) v.findViewById(R.id.lblName);
                    holder.detail = (TextView) v.findViewById(R.id.lblDetail);
                    holder.duration = (TextView) v.findViewById(R.id.lblDuration);
                    holder.cost = (TextView) v.findViewById(R.id.lblCost);
                    holder.radio = (ImageView) v.findViewById(R.id.imgRadio);

                    holder.name.setTypeface(boldTypeface);
                    holder.detail.setTypeface(regularTypeface);
                    holder.cost.setTypeface(boldTypeface);
                    holder.duration.setTypeface(regularTypeface);
                } else {
                    holder = (ShippingChoiceHolder) v.getTag();
                }

                holder.name.setText(fragment.shippingMethod.name);
                holder.detail.setText(fragment.shippingMethod.detail);
                holder.detail.setVisibility(View.GONE);
                // A null duration collapses its view so no empty line remains. VISIBLE is set
                // again on the other path, because a recycled view may still be GONE from an
                // earlier bind.
                if (fragment.shippingMethod.duration != null) {
                    holder.duration.setText(fragment.shippingMethod.duration);
                    holder.duration.setVisibility(View.VISIBLE);
                } else {
                    holder.duration.setVisibility(View.GONE);
                }
                // Unlike the other amounts, the fee skips priceFormat and shows in whatever form
                // String.valueOf gives for its type.
                holder.cost.setText(String.format("%s%s",
                        fragment.app.shopSettings.currencySymbol,
                        String.valueOf(fragment.order.shippingFee)));
                // The one method shown is always drawn as the selected choice.
                holder.radio.setImageResource(R.drawable.radio_selected);
                v.setTag(holder);
            } else if (childPosition == 1) {
                TrackingCodeHolder holder;
                if (v == null || !(v.getTag() instanceof TrackingCodeHolder)) {
                    v = inflater.inflate(R.layout.cell_shipping_tracking_code, parent, false);

                    holder = new TrackingCodeHolder(this);
                    holder.label = (TextView) v.findViewById(R.id.lblTrackingLabel);
                    holder.code = (TextView) v.findViewById(R.id.lblTrackingCode);

                    // Fonts are applied once at creation, like the other holders.
                    holder.label.setTypeface(boldTypeface);
                    holder.code.setTypeface(regularTypeface);
                } else {
                    holder = (TrackingCodeHolder) v.getTag();
                }

                // Each comma starts a new line, so "A123,B456" shows as two lines. trackingCode
                // must not be null here, or replace throws.
                holder.code.setText(fragment.order.trackingCode.replace(",", "\n"));
            } else {
                // no cell for this position
                v = null;
            }
        } else if (groupPosition == fragment.rowNote) {
            // In the cost summary group, the fragment's childPoint, childPointUsed, childTotal and
            // childFee indexes choose the cell. They are checked in that order, so an index shared
            // by two of them shows only the first.
            if (childPosition == fragment.childPoint) {
                CartSummaryHolder holder;
                if (v == null || !(v.getTag() instanceof CartSummaryHolder)) {
                    // This layout is shared by three rows that write different labels, so each
                    // creation path saves the label's inflated text in the label's tag before any
                    // row overwrites it.
                    v = inflater.inflate(R.layout.cell_cart_summary, parent, false);

                    holder = new CartSummaryHolder(this);
                    holder.totalPrice = (TextView) v.findViewById(R.id.lblTotalPrice);
                    holder.labelTotalPrice = (TextView) v.findViewById(R.id.lblLabelTotalPrice);

                    holder.totalPrice.setTypeface(boldTypeface);
                    holder.labelTotalPrice.setTypeface(boldTypeface);
                    holder.labelTotalPrice.setTag(holder.labelTotalPrice.getText());
                } else {
                    holder = (CartSummaryHolder) v.getTag();
                }
                v.setTag(holder);
                // Restores the saved label, because a view recycled from the net total or fee row
                // still shows that row's label.
                holder.labelTotalPrice.setText((CharSequence) holder.labelTotalPrice.getTag());
                // Subtotal including shipping: a totalPrice of 900 plus a shippingFee of 50 shows
                // as "950.00" after the symbol.
                holder.totalPrice.setText(String.format("%s%s",
                        fragment.app.shopSettings.currencySymbol,
                        priceFormat.format(fragment.totalPrice + fragment.order.shippingFee)));
            } else if (childPosition == fragment.childPointUsed) {
                DiscountHolder holder;
                if (v == null || !(v.getTag() instanceof DiscountHolder)) {
                    v = inflater.inflate(R.layout.cell_cart_discount, parent, false);

                    holder = new DiscountHolder(this);
                    holder.label = (TextView) v.findViewById(R.id.lblLabel);
                    holder.description = (TextView) v.findViewById(R.id.lblLabelDesc);
                    holder.discount = (TextView) v.findViewById(R.id.lblDiscount);

                    holder.label.setTypeface(boldTypeface);
                    holder.description.setTypeface(regularTypeface);
                    holder.discount.setTypeface(boldTypeface);

                    // Hidden once at creation. Only this branch creates DiscountHolder views, so
                    // the description stays hidden whenever the view is reused.
                    holder.description.setVisibility(View.GONE);
                } else {
                    holder = (DiscountHolder) v.getTag();
                }
                v.setTag(holder);

                // The discount is shown as a plain amount, with no minus sign.
                holder.discount.setText(String.format("%s%s",
                        fragment.app.shopSettings.currencySymbol,
                        priceFormat.format(fragment.order.discount)));
            } else if (childPosition == fragment.childTotal) {
                CartSummaryHolder holder;
                if (v == null || !(v.getTag() instanceof CartSummaryHolder)) {
                    v = inflater.inflate(R.layout.cell_cart_summary, parent, false);

                    holder = new CartSummaryHolder(this);
                    holder.totalPrice = (TextView) v.findViewById(R.id.lblTotalPrice);
                    holder.labelTotalPrice = (TextView) v.findViewById(R.id.lblLabelTotalPrice);

                    holder.totalPrice.setTypeface(boldTypeface);
                    holder.labelTotalPrice.setTypeface(boldTypeface);
                    holder.labelTotalPrice.setTag(holder.labelTotalPrice.getText());
                } else {
                    holder = (CartSummaryHolder) v.getTag();
                }

                // The label is replaced with the net price string. The layout's own text is
                // already saved in the tag, so the childPoint row can restore it.
                holder.labelTotalPrice.setText(R.string.net_price);
                v.setTag(holder);
                // Net total is subtotal + shippingFee − discount: 900 + 50 − 100 = 850, shown as
                // the symbol followed by "850.00".
                SpannableString spanText = new SpannableString(String.format("%s%s",
                        fragment.app.shopSettings.currencySymbol,
                        priceFormat.format(fragment.order.subtotal
                                + fragment.order.shippingFee
                                - fragment.order.discount)));
                // The underline covers the whole string, currency symbol included.
                spanText.setSpan(new UnderlineSpan(), 0, spanText.length(), 0);
                holder.totalPrice.setText(spanText);
            } else if (childPosition == fragment.childFee) {
                CartSummaryHolder holder;
                if (v == null || !(v.getTag() instanceof CartSummaryHolder)) {
                    v = inflater.inflate(R.layout.cell_cart_summary, parent, false);

                    holder = new CartSummaryHolder(this);
                    holder.totalPrice = (TextView) v.findViewById(R.id.lblTotalPrice);
                    holder.labelTotalPrice = (TextView) v.findViewById(R.id.lblLabelTotalPrice);

                    holder.totalPrice.setTypeface(boldTypeface);
                    holder.labelTotalPrice.setTypeface(boldTypeface);
                    holder.labelTotalPrice.setTag(holder.labelTotalPrice.getText());
                } else {
                    holder = (CartSummaryHolder) v.getTag();
                }
                holder.labelTotalPrice.setText(R.string.payment_fee);
                v.setTag(holder);
                // The fee gets a leading plus: with symbol "$", a fee of 25 shows "+$25.00".
                holder.totalPrice.setText(String.format("+%s%s",
                        fragment.app.shopSettings.currencySymbol,
                        priceFormat.format(fragment.order.fee)));
            } else {
                // no cell for this position
                v = null;
            }
        } else if (groupPosition == fragment.rowCoupon) {
            // The earned points row has a single child, whatever childPosition is asked for.
            PointSummaryHolder holder;
            if (v == null || !(v.getTag() instanceof PointSummaryHolder)) {
                v = inflater.inflate(R.layout.cell_cart_point_summary, parent, false);

                holder = new PointSummaryHolder(this);
                holder.totalPoint = (TextView) v.findViewById(R.id.lblTotalPoint);
                holder.pointLabel = (TextView) v.findViewById(R.id.lblPointLabel);

                holder.pointLabel.setTypeface(boldTypeface);
                holder.totalPoint.setTypeface(boldTypeface);
            } else {
                holder = (PointSummaryHolder) v.getTag();
            }
            // The label is rewritten on every bind, so a reused view always shows the earned point
            // text.
            v.setTag(holder);
            holder.pointLabel.setText(R.string.earned_point);

            // No decimals and grouping every three digits: 12345 becomes "12,345", followed by a
            // space and the point unit string. A new formatter is built on each bind.
            DecimalFormat formatter = new DecimalFormat("###,###,###");
            holder.totalPoint.setText(formatter.format(fragment.order.earnedPoint)
                    + " " + fragment.getString(R.string.point_unit));
        } else if (groupPosition == fragment.rowPrice) {
            // Each child is fragment.items.get(childPosition). getChildrenCount reports
            // items.size() for this group, which keeps the index in range.
            OrderItemHolder holder;
            if (v == null || !(v.getTag() instanceof OrderItemHolder)) {
                v = inflater.inflate(R.layout.cell_list_orderitem, parent, false);

                holder = new OrderItemHolder(this);
                holder.image = (NetworkImageView) v.findViewById(R.id.imgItem);
                holder.progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
                holder.name = (TextView) v.findViewById(R.id.lblName);
                holder.quantity = (TextView) v.findViewById(R.id.lblQuantity);
                holder.total = (TextView) v.findViewById(R.id.lblTotal);
                holder.itemPrice = (TextView) v.findViewById(R.id.lblItemPrice);
                holder.multiply = (TextView) v.findViewById(R.id.lblMultiply);

                // The progress bar is hidden once at creation and never shown again in this
                // adapter.
                holder.progressBar.setVisibility(View.GONE);
                holder.itemPrice.setTypeface(boldTypeface);
                holder.name.setTypeface(regularTypeface);
                holder.quantity.setTypeface(boldTypeface);
                holder.total.setTypeface(boldTypeface);
                holder.multiply.setTypeface(boldTypeface);
            } else {
                holder = (OrderItemHolder) v.getTag();
            }

            v.setTag(holder);

            OrderItem item = fragment.items.get(childPosition);
            holder.name.setText(item.product.name);

            // A scale mode of 1 fits the whole image inside the view; any other value crops it to
            // fill the view.
            if (item.product.imageScaleMode == 1) {
                holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            // The price is stored as text and parsed on each bind. Non-numeric text throws
            // NumberFormatException, and null throws NullPointerException.
            holder.itemPrice.setText(String.format("%s%s",
                    fragment.app.shopSettings.currencySymbol,
                    priceFormat.format(Double.parseDouble(item.product.price))));
            holder.quantity.setText(String.valueOf(item.quantity));
            // Line total is quantity × parsed price: 3 × "19.90" = 59.7, shown as "59.70".
            holder.total.setText(String.format("%s%s",
                    fragment.app.shopSettings.currencySymbol,
                    priceFormat.format(item.quantity * Double.parseDouble(item.product.price))));
            // For a product without an image, the default resource is set first, the URL is then
            // cleared so the image from the row this view showed before is not loaded again, and
            // the placeholder is set directly.
            if (item.product.image != null) {
                holder.image.setImageUrl(item.product.image.url, imageLoader);
            } else {
                holder.image.setDefaultImageResId(R.drawable.noimage_3column);
                holder.image.setImageUrl(null, imageLoader);
                holder.image.setImageResource(R.drawable.noimage_3column);
            }
        } else if (groupPosition == fragment.groupPayment) {
            // The action buttons for the order; which ones show depends on the status and the shop
            // settings.
            ActionButtonHolder holder;
            if (v == null || !(v.getTag() instanceof ActionButtonHolder)) {
                v = inflater.inflate(R.layout.cell_order_action_btn, parent, false);

                holder = new ActionButtonHolder(this);
                holder.confirmButton = (Button) v.findViewById(R.id.btnConfirm);
                holder.paymentButton = (Button) v.findViewById(R.id.btnPayment);
                holder.cancelButton = (Button) v.findViewById(R.id.btnCancel);
                holder.cancelPaymentButton = (Button) v.findViewById(R.id.btnCancelPayment);

                holder.confirmButton.setTypeface(boldTypeface);
                holder.paymentButton.setTypeface(boldTypeface);
                holder.cancelButton.setTypeface(boldTypeface);
                holder.cancelPaymentButton.setTypeface(boldTypeface);
            } else {
                holder = (ActionButtonHolder) v.getTag();
            }

            v.setTag(holder);

            // The text is reset on every bind, so the payment button always reads "make a
            // payment".
            holder.paymentButton.setText(R.string.make_a_payment);

            // All four buttons are hidden first, so a recycled view does not keep visibility left
            // over from an earlier status; statuses not handled below show no buttons.
            holder.confirmButton.setVisibility(View.GONE);
            holder.cancelButton.setVisibility(View.GONE);
            holder.cancelPaymentButton.setVisibility(View.GONE);
            holder.paymentButton.setVisibility(View.GONE);

            // Status 1 or 2: confirm shows only when transfer is enabled, cancel always shows, and
            // payment shows when at least one online mode qualifies.
            if (fragment.order.status == 1 || fragment.order.status == 2) {
                if (fragment.app.shopSettings.transferEnabled == 1) {
                    holder.confirmButton.setVisibility(View.VISIBLE);
                }
                holder.cancelButton.setVisibility(View.VISIBLE);

                boolean paymentEnabled = false;
                boolean paymentPointEnabled = false;

                // The threshold is inclusive and applies to the amount due (subtotal + shipping -
                // discount). For example, 80 + 20 - 0 meets a minimum of 100.
                if (fragment.app.shopSettings.creditCardMode == 1
                        && fragment.order.amountDue()
                        >= fragment.app.shopSettings.creditCardMinAmount) {
                    paymentEnabled = true;
                }

                if (fragment.app.shopSettings.paypalMode == 1
                        && fragment.order.amountDue()
                        >= fragment.app.shopSettings.paypalMinAmount) {
                    paymentPointEnabled = true;
                }

                // Either flag alone is enough to show the one payment button.
                if (paymentEnabled || paymentPointEnabled) {
                    holder.paymentButton.setVisibility(View.VISIBLE);
                }
            } else if (fragment.order.status == 3) {
                holder.cancelPaymentButton.setVisibility(View.VISIBLE);
            } else if (fragment.order.status == 0) {
                holder.cancelButton.setVisibility(View.VISIBLE);
            }

            // New listeners replace the previous ones on every bind, including on hidden buttons.
            // Confirm calls openPayment, payment calls openPaymentMethod, cancel calls
            // showCancelDialog, and cancel payment calls showCancelPaymentDialog on the fragment.
            holder.confirmButton.setOnClickListener(new ConfirmClickListener(this));
            holder.paymentButton.setOnClickListener(new PaymentClickListener(this));
            holder.cancelButton.setOnClickListener(new CancelClickListener2(this));
            holder.cancelPaymentButton.setOnClickListener(new CancelPaymentClickListener(this));
        } else {
            // no cell for this group
            v = null;
        }

        // Null when no branch produced a cell for this group or position.
        return v;
    }

    /**
     * These counts set which childPosition values getChildView is asked for, so they must agree
     * with the cells it can build. A group that matches no index field reports 0.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        if (groupPosition == fragment.groupInfo || groupPosition == fragment.rowStatus) {
            count = 1;
        } else if (groupPosition == fragment.rowShipping) {
            count = fragment.shippingChildCount;
        } else if (groupPosition == fragment.rowNote) {
            count = fragment.summaryChildCount;
        } else if (groupPosition == fragment.rowCoupon) {
            count = 1;
        } else if (groupPosition == fragment.rowPrice) {
            // A null item list counts as no children, so no get() call is made on it.
            count = fragment.items == null ? 0 : fragment.items.size();
        } else if (groupPosition == fragment.groupPayment) {
            count = 1;
        }
        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        // The fragment's group indexes only show when they are below this count.
        return fragment.groupCount;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    /**
     * Each group is expanded whenever its header is drawn, so groups stay open. Only the item,
     * shipping and cost summary groups get a header; the others get a blank View.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View v, ViewGroup parent) {
        ((ExpandableListView) parent).expandGroup(groupPosition);
        if (groupPosition == fragment.rowPrice) {
            v = inflater.inflate(R.layout.view_group_order_summary, parent, false);
            TextView summaryLabel = (TextView) v.findViewById(R.id.lblSummary);
            ImageView summaryIcon = (ImageView) v.findViewById(R.id.img);

            // The count comes from order.itemCount, not from items.size(). With a count of 3 the
            // text ends in " (3 items)".
            String string = String.format(Locale.getDefault(),
                    "%s (%d items)", fragment.getString(R.string.order_items),
                    fragment.order.itemCount);

            // Here the colour is resolved through ContextCompat with no API level check.
            summaryLabel.setTextColor(ContextCompat.getColor(context,
                    R.color.black_gray));

            summaryIcon.setImageResource(R.drawable.box_package);
            summaryLabel.setText(string);
        } else if (groupPosition == fragment.rowShipping) {
            v = inflater.inflate(R.layout.view_group_order_summary, parent, false);
            TextView summaryLabel = (TextView) v.findViewById(R.id.lblSummary);
            ImageView summaryIcon = (ImageView) v.findViewById(R.id.img);

            String string = fragment.getString(R.string.shipping);

            summaryLabel.setTextColor(ContextCompat.getColor(context,
                    R.color.black_gray));

            summaryIcon.setImageResource(R.drawable.truck);
            summaryLabel.setText(string);
        } else if (groupPosition == fragment.rowNote) {
            v = inflater.inflate(R.layout.view_group_order_summary, parent, false);
            TextView summaryLabel = (TextView) v.findViewById(R.id.lblSummary);
            ImageView summaryIcon = (ImageView) v.findViewById(R.id.img);

            String string = fragment.getString(R.string.cost_summary);

            summaryLabel.setTextColor(ContextCompat.getColor(context,
                    R.color.black_gray));

            summaryIcon.setImageResource(R.drawable.wallet);
            summaryLabel.setText(string);
        } else {
            // A new empty View, built without inflating any layout, so these groups show no header
            // content.
            v = new View(context);
        }

        return v;
    }

    @Override
    public boolean hasStableIds() {
        // With this false, the all-zero ids above are not relied on to match rows across data
        // changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // No row can be selected; the action buttons handle their own taps.
        return false;
    }

}
