/*
 * Shown after Cart.sendOrder made an order: thanks the member, shows the order number and the
 * amount due, and lists what to do next (OrderActionAdapter rows):
 * - pay online (card/PayPal/internet banking), when the shop takes online payments;
 * - report a bank transfer with its slip;
 * - how to pay, or the shop's bank accounts;
 * - the member's order list.
 * Back from either payment screen with RESULT_OK re-fetches the order (verifyPayment) and opens
 * its detail, so the member sees the status the server now reports.
 */
package com.garronia.module.product_feed;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.Order;
import com.garronia.module.order.BankListActivity;
import com.garronia.module.order.HowToPaymentActivity;
import com.garronia.module.order.OrderHistoryActivity;
import com.garronia.module.order.OrderPaymentActivity;
import com.garronia.module.order.OrderPaymentMethodActivity;
import com.garronia.single_theme.AbstractActivity;

import java.text.DecimalFormat;

public class OrderSuccessActivity extends AbstractActivity {

    static final int REQUEST_PAYMENT = 2040;
    static final String TAG = OrderSuccessActivity.class.getSimpleName();

    Order order;
    ListView listView;
    Typeface boldTypeface;
    private OrderActionAdapter adapter;

    /** Number of action rows, and the row of each action (-1 when it is not offered). */
    int rowCounter;
    int discountRowIndex = -1, redeemRowIndex = -1, paymentRowIndex = -1, headerRowIndex = -1;

    /**
     * Numbers the rows: online payment (only when the shop takes cards or PayPal), the transfer
     * slip, how to pay, the order list.
     */
    private void buildRows() {
        rowCounter = 0;
        discountRowIndex = redeemRowIndex = paymentRowIndex = headerRowIndex = -1;
        if (app.shopSettings.creditCardMode == 1 || app.shopSettings.paypalMode == 1) {
            discountRowIndex = rowCounter++;
        }
        redeemRowIndex = rowCounter++;
        paymentRowIndex = rowCounter++;
        headerRowIndex = rowCounter++;
    }

    @Override
    protected void initViews() {
        super.initViews();
        boldTypeface = Typeface.createFromAsset(getAssets(), "NotoSansThai-Bold.ttf");
        Typeface regularTypeface = Typeface.createFromAsset(getAssets(), "NotoSansThai-Regular.ttf");

        listView = (ListView) findViewById(R.id.listView);
        View header = LayoutInflater.from(this).inflate(R.layout.header_order_success, listView, false);
        TextView titleLabel = (TextView) header.findViewById(R.id.lblTitle);
        TextView detailLabel = (TextView) header.findViewById(R.id.lblDetail);
        titleLabel.setTypeface(boldTypeface);
        titleLabel.setTextColor(app.titleColor);
        titleLabel.setText(R.string.order_success_title);
        detailLabel.setTypeface(regularTypeface);
        detailLabel.setTextColor(app.detailColor);
        double due = order.subtotal + order.shippingFee - order.discount + order.fee;
        detailLabel.setText(getString(R.string.order_success_desc, order.orderNumber,
                app.shopSettings.currencySymbol + new DecimalFormat("###,###,##0.00").format(due)));
        listView.addHeaderView(header, null, false);

        buildRows();
        adapter = new OrderActionAdapter(this, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OrderActionItemClickListener(this));
    }

    /** Reports a bank transfer with its slip. */
    public void paymentAction(View view) {
        Intent intent = new Intent(this, OrderPaymentActivity.class);
        intent.putExtra("order", order);
        startActivityForResult(intent, REQUEST_PAYMENT);
    }

    /** How to pay, or the shop's bank accounts when the shop has no how-to text. */
    public void howToPaymentAction(View view) {
        Intent intent = new Intent(this, app.shopSettings.showHowToPayment == 1
                ? HowToPaymentActivity.class : BankListActivity.class);
        startActivity(intent);
    }

    /** The member's orders; this screen is done. */
    public void viewOrderAction(View view) {
        startActivity(new Intent(this, OrderHistoryActivity.class));
        finish();
    }

    /** Online payment: card, PayPal or internet banking. */
    final void openPaymentMethod() {
        Intent intent = new Intent(this, OrderPaymentMethodActivity.class);
        intent.putExtra("order", order);
        startActivityForResult(intent, REQUEST_PAYMENT);
    }

    /**
     * Fetches the order again after a payment screen; PaymentVerifyListener opens its detail, or
     * offers a retry with the same message.
     */
    static void verifyPayment(OrderSuccessActivity activity, String message) {
        Order order = activity.order;
        String key = activity.app.shopSettings.apiVersion < 6 ? String.valueOf(order.id) : order.code;
        activity.showProgress(true);
        Order.fetch(activity, key, TAG, new PaymentVerifyListener(activity, message));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PAYMENT && resultCode == RESULT_OK) {
            verifyPayment(this, getString(R.string.order_success_title));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_success);
        if (splashShown) {
            return;
        }
        if (savedInstanceState != null && savedInstanceState.containsKey("OrderSuccessActivity:order")) {
            order = savedInstanceState.getParcelable("OrderSuccessActivity:order");
        } else if (getIntent().getExtras() != null) {
            order = getIntent().getExtras().getParcelable("order");
        }
        if (order == null) {
            finish();
            return;
        }
        initViews();
        setToolbarTitle(getString(R.string.order_success_title));
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackScreen("Order Success");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (order != null) {
            outState.putParcelable("OrderSuccessActivity:order", order);
        }
    }
}
