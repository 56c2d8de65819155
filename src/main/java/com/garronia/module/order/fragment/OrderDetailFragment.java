/*
 * Shows one order as an expandable list whose group and child positions are recomputed on each
 * load. The order comes from the arguments and is fetched again through the order model, and the
 * result callbacks call bindOrder, which stores the order, totals its items and hands out
 * positions in sequence before installing a fresh adapter. The click listeners read these
 * package-visible position fields, and the confirm dialogs pass cancel requests to listener
 * classes. The payment screens return through onActivityResult, which passes RESULT_OK on to the
 * host and reloads the order.
 */
package com.garronia.module.order.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.fragment.BaseFragment;
import com.garronia.model.Order;
import com.garronia.model.OrderItem;
import com.garronia.model.ShippingMethod;
import com.garronia.module.order.OrderPaymentActivity;
import com.garronia.module.order.OrderPaymentMethodActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailFragment extends BaseFragment {

    /**
     * Sent with every request as its tag.
     */
    protected String tag = OrderDetailFragment.class.getSimpleName();

    private ExpandableListView listView;
    private OrderDetailAdapter adapter;

    /**
     * Group positions, -1 until bindOrder assigns them.
     */
    int groupInfo = -1;
    int groupPayment = -1;

    /**
     * These are also group positions, drawn from the same groupCount counter as groupInfo and
     * groupPayment.
     */
    int rowPrice = -1;
    int rowStatus = -1;
    int rowShipping = -1;
    int rowNote = -1;
    int rowCoupon = -1;

    /**
     * Child positions inside the payment group; -1 means the row is not shown.
     */
    int childPaymentMethod = -1;
    int childPayment = -1;
    int childCancel = -1;
    int childCancelPayment = -1;

    /**
     * Child positions inside the summary group; bindOrder resets them to -1 before assigning the
     * rows that are shown.
     */
    int childPoint = 999;
    int childPointUsed = 999;
    int childTotal = 999;
    int childFee = 999;

    /**
     * Sizes built by bindOrder; groupCount also serves as the next free group position while
     * positions are handed out.
     */
    int groupCount = 0;
    int shippingChildCount = 0;
    private int paymentChildCount = 0;
    int summaryChildCount = 0;

    Order order;
    ShippingMethod shippingMethod;
    List<OrderItem> items = new ArrayList<OrderItem>();
    /**
     * itemCount sums the item quantities, and totalPrice sums each quantity times the parsed
     * product price; bindOrder rebuilds both.
     */
    int itemCount = 0;
    double totalPrice = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the order saved by onSaveInstanceState, though onCreateView then replaces it
        // with the order from the arguments.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("Detail01Fragment:DATA")) {
                order = savedInstanceState.getParcelable("Detail01Fragment:DATA");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_order_detail, container, false);
        // Requires arguments to be set; the order argument replaces any order restored in
        // onCreate.
        order = getArguments().getParcelable("order");
        // The list must exist before refreshOrder, because its callback ends in bindOrder, which
        // sets a new adapter on listView.
        initListView();
        refreshOrder();
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("Detail01Fragment:DATA", order);
    }

    @Override
    public void onResume() {
        super.onResume();
        trackScreen("Order Detail");
    }

    // Recomputes the group and child positions of the list from the loaded order
    void bindOrder(Order order, List<OrderItem> items, ShippingMethod shippingMethod) {
        this.order = order;
        this.items = items;
        this.shippingMethod = shippingMethod;
        this.itemCount = 0;
        this.totalPrice = 0;

        // A price that Double.parseDouble can't parse throws NumberFormatException and aborts the
        // bind. Example: quantities 2 and 1 at prices 5.0 and 3.0 give itemCount 3 and totalPrice
        // 13.0.
        for (int i = 0, size = items.size(); i < size; i++) {
            final OrderItem item = items.get(i);
            this.itemCount += item.quantity;
            this.totalPrice += item.quantity * Double.parseDouble(item.product.price);
        }

        // Every counter and position is reset so that a second load starts fresh instead of adding
        // to the first.
        groupCount = 0;
        shippingChildCount = 0;
        paymentChildCount = 0;
        summaryChildCount = 0;

        groupInfo = -1;
        groupPayment = -1;

        rowPrice = -1;
        rowStatus = -1;
        rowShipping = -1;
        rowNote = -1;
        rowCoupon = -1;

        // The info group always comes first, at position 0.
        groupInfo = groupCount++;
        childPaymentMethod = -1;
        childPayment = -1;
        childCancel = -1;
        childCancelPayment = -1;
        childPoint = -1;
        childPointUsed = -1;
        childTotal = -1;
        childFee = -1;
        // Only statuses 0 to 3 get a payment group: statuses 1 and 2 fill it with payment rows,
        // status 3 with a cancel-payment row and status 0 with a cancel row, so it is never empty.
        if (order.status == 1 ||
            order.status == 2 ||
            order.status == 3 ||
            order.status == 0) {
            groupPayment = groupCount++;
        }

        // Example: status 1 with a shipping method gives info 0, payment 1, price 2, shipping 3
        // and note 4, and earned points would add coupon 5.
        rowPrice = groupCount++;
        if (shippingMethod != null) {
            rowShipping = groupCount++;
            shippingChildCount++;
            // A tracking code adds a second shipping child unless it is empty or is the text null
            // in any letter case.
            if (!TextUtils.isEmpty(order.trackingCode) && !order.trackingCode.toLowerCase().equals("null")) {
                shippingChildCount++;
            }
        }
        rowNote = groupCount++;
        // Summary children in order: point (the total before discount), point used (the
        // discount), total (net price), fee. Example: a discount and a fee gives 0, 1, 2, 3; a
        // fee only gives total 0, fee 1.
        if (order.discount > 0 || order.fee > 0) {
            if (order.discount > 0) {
                childPoint = summaryChildCount++;
                childPointUsed = summaryChildCount++;
                childTotal = summaryChildCount++;
            } else {
                childTotal = summaryChildCount++;
            }
            if (order.fee > 0) {
                childFee = summaryChildCount++;
            }
        } else {
            childTotal = summaryChildCount++;
        }
        // The earned points row shows only when the order earns points.
        if (order.earnedPoint > 0) {
            rowCoupon = groupCount++;
        }
        // Payment children in order: method (card or PayPal), pay now (report a bank transfer),
        // cancel. Example: card enabled with the amount due at or above its minimum and transfers
        // off gives method 0, cancel 1.
        if (order.status == 1 || order.status == 2) {
            boolean enableCard = app.shopSettings.creditCardMode == 1;
            // The minimum is inclusive and is compared with the amount due (subtotal + shipping -
            // discount), as on the payment method screen.
            boolean enableCardPassCondition = order.amountDue() >= app.shopSettings.creditCardMinAmount;

            boolean enablePaypal = app.shopSettings.paypalMode == 1;
            boolean enablePaypalPassCondition = order.amountDue() >= app.shopSettings.paypalMinAmount;

            boolean showPaymentMethodRow = (enableCard && enableCardPassCondition) || (enablePaypal && enablePaypalPassCondition);
            if (showPaymentMethodRow) {
                childPaymentMethod = paymentChildCount++;
            }
            boolean enablePaynow = app.shopSettings.transferEnabled == 1;
            if (enablePaynow) {
                childPayment = paymentChildCount++;
            }
            childCancel = paymentChildCount++;
        } else if (order.status == 3) {
            childCancelPayment = paymentChildCount++;
        } else if (order.status == 0) {
            childCancel = paymentChildCount++;
        }

        // Setting a fresh adapter makes the list rebuild its rows from the positions just
        // computed.
        adapter = new OrderDetailAdapter(this, getActivity());
        listView.setAdapter(adapter);
    }

    protected void initListView() {

        listView = (ExpandableListView) rootView.findViewById(R.id.listView);
        // Installs an adapter before any order has loaded, while every position still holds its
        // initial value.
        adapter = new OrderDetailAdapter(this, getActivity());
        listView.setAdapter(adapter);
        listView.setOnGroupClickListener(new GroupClickListener(this));
        listView.setOnChildClickListener(new ChildClickListener(this));
    }

    /**
     * Request code 2040 here and 2039 in openPayment are the codes that onActivityResult matches.
     */
    final void openPaymentMethod() {
        final Intent intent = new Intent(getActivity(), OrderPaymentMethodActivity.class);
        intent.putExtra("order", order);
        startActivityForResult(intent, 2040);
    }

    public void openPayment() {
        final Intent intent = new Intent(getActivity(), OrderPaymentActivity.class);
        intent.putExtra("order", order);
        startActivityForResult(intent, 2039);
    }

    public void showCancelPaymentDialog() {
        showConfirmDialog(null, getString(R.string.order_payment_current_cancel_ask), new PaymentCancelClickListener(this));
    }

    public void showCancelDialog() {
        showConfirmDialog(null, getString(R.string.order_cancel_ask), new CancelClickListener(this));
    }

    /**
     * With no order nothing is fetched and the list stays as initialised; otherwise the result
     * arrives in DetailCallback.
     */
    private void refreshOrder() {
        if (order != null) {
            // API versions below 6 identify orders by numeric id, and later ones by code.
            final String orderId = app.shopSettings.apiVersion < 6 ? String.valueOf(order.id) : order.code;
            Order.fetch(getActivity(), orderId, tag, new DetailCallback(this));
        }
    }

    @Override
    public void refresh(View view) {
        refreshOrder();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK return from either payment screen is passed on to the host and triggers a
        // reload; any other return changes nothing.
        if (requestCode == 2039 || requestCode == 2040) {
            if (resultCode == Activity.RESULT_OK) {
                getActivity().setResult(Activity.RESULT_OK);
                refreshOrder();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
