package com.garronia.module.order;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.Order;
import com.garronia.model.OrderItem;
import com.garronia.model.ShippingMethod;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.SplashActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends AbstractActivity {

    protected String tag = OrderDetailActivity.class.getSimpleName();

    private ExpandableListView listView;
    private OrderDetailAdapter adapter;

    Order order;
    List<OrderItem> orderItems = new ArrayList<OrderItem>();
    ShippingMethod shippingMethod;
    int totalQuantity = 0;
    double totalItemPrice = 0d;

    /**
     * Group positions in display order, as OrderDetailAdapter reads them. A value of -1 marks a
     * group that is not shown for the current order.
     */
    int statusGroup = -1;
    int productSummaryGroup = -1;
    int orderItemsGroup = -1;
    int shippingGroup = -1;
    int costSummaryGroup = -1;
    int pointSummaryGroup = -1;
    int actionGroup = -1;

    int groupCount = 0;
    int shippingRowCount = 0;
    int costSummaryRowCount = 0;

    /**
     * Row positions within the cost summary group; -1 when the row is not shown.
     */
    int totalRow = -1;
    int discountRow = -1;
    int netPriceRow = -1;
    int paymentFeeRow = -1;

    /**
     * Rebuilds totals and the whole group/row layout from scratch, then replaces the adapter so
     * it reads the new positions. Called with each order the server sends back.
     */
    void updateOrderInfo(Order order, List<OrderItem> items, ShippingMethod method) {
        this.order = order;
        this.orderItems = items == null ? new ArrayList<OrderItem>() : items;
        this.shippingMethod = method;

        totalQuantity = 0;
        totalItemPrice = 0d;
        for (int i = 0, count = this.orderItems.size(); i < count; ++i) {
            OrderItem item = this.orderItems.get(i);

            totalQuantity += item.quantity;
            // Price is a string, and a non-numeric value makes parseDouble throw. For example, 2
            // at "150" and 1 at "99.5" give quantity 3 and price 399.5.
            totalItemPrice += (item.quantity * Double.parseDouble(item.product.price));
        }

        groupCount = 0;
        shippingRowCount = 0;
        costSummaryRowCount = 0;

        statusGroup = groupCount++;
        productSummaryGroup = groupCount++;
        orderItemsGroup = groupCount++;

        shippingGroup = -1;
        if (shippingMethod != null) {
            shippingGroup = groupCount++;
            shippingRowCount++;
            // A second shipping row is added for the tracking code, unless the code is empty or
            // the text "null" in any case.
            if (!(TextUtils.isEmpty(order.trackingCode) || order.trackingCode.toLowerCase().equals("null"))) {
                shippingRowCount++;
            }
        }

        // The cost summary always has the total and the net price; the discount row sits between
        // them when there is a discount, and the payment fee row comes last when there is a fee.
        costSummaryGroup = groupCount++;
        totalRow = costSummaryRowCount++;
        discountRow = order.discount > 0 ? costSummaryRowCount++ : -1;
        netPriceRow = costSummaryRowCount++;
        paymentFeeRow = order.fee > 0 ? costSummaryRowCount++ : -1;

        pointSummaryGroup = order.earnedPoint > 0 ? groupCount++ : -1;

        // The action buttons are offered while the order can still be paid or cancelled (0 to
        // 3); the adapter decides which buttons show for the status.
        actionGroup = -1;
        if (order.status == 0 || order.status == 1 || order.status == 2 || order.status == 3) {
            actionGroup = groupCount++;
        }

        adapter = new OrderDetailAdapter(this, this);
        listView.setAdapter(adapter);
    }


    /**
     * Request code 2040 must match the check in onActivityResult.
     */
    final void openPaymentMethod() {
        Intent intent = new Intent(this, OrderPaymentMethodActivity.class);
        intent.putExtra("order", order);
        startActivityForResult(intent, 2040);
    }

    private void loadOrder() {
        if (order != null) {
            // An orderIdType below 6 fetches by numeric id, otherwise by the order code. Nothing is
            // fetched while order is null.
            String code = app.shopSettings.orderIdType < 6 ?
                    String.valueOf(order.id) :
                    order.code;

            Order.fetch(this,
                    code,
                    tag,
                    new OrderActionCallback(this));
        }
    }

    /**
     * When this is the last activity in its task, SplashActivity is started in a cleared task
     * instead of finishing, so leaving the screen does not close the app.
     */
    public void closeAction(View v) {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        Intent intent;

        // From API 21, getRunningTasks no longer reports the full task list, so isTaskRoot decides
        // there.
        if (Build.VERSION.SDK_INT >= 21) {
            if (isTaskRoot()) {
                intent = new Intent(this, SplashActivity.class);
                if (Build.VERSION.SDK_INT >= 11) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                startActivity(intent);
            } else {
                finish();
            }
        } else {
            // The first entry returned is taken as the current task.
            List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(10);
            ActivityManager.RunningTaskInfo info = taskList.get(0);
            int activityCount = info.numActivities;
            if (activityCount == 1) {
                intent = new Intent(this, SplashActivity.class);
                if (Build.VERSION.SDK_INT >= 11) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                startActivity(intent);
            } else {
                finish();
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        listView = (ExpandableListView) findViewById(R.id.listView);
        adapter = new OrderDetailAdapter(this, this);
        listView.setAdapter(adapter);

        listView.setOnGroupClickListener(new ExpandableGroupClickListener(this));
        listView.setOnChildClickListener(new ExpandableChildClickListener(this));
    }

    /**
     * Request code 2039 must match the check in onActivityResult.
     */
    public void openPayment() {
        Intent intent = new Intent(this, OrderPaymentActivity.class);
        intent.putExtra("order", order);
        startActivityForResult(intent, 2039);
    }

    public void confirmCancelPayment() {
        String message = getString(R.string.order_payment_current_cancel_ask);
        showConfirmDialog(message, new CancelPaymentClickListener(this));
    }

    public void confirmCancelOrder() {
        String message = getString(R.string.order_cancel_ask);
        showConfirmDialog(message, new CancelOrderClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful payment step passes RESULT_OK on to the caller and reloads the order to
        // show its new state.
        if ((requestCode == 2039 ||
                requestCode == 2040) &&
                resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            loadOrder();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);

        if (!splashShown) {
            // The "order" parcelable extra is required, and getExtras() is used without a null
            // check.
            order = getIntent().getExtras().getParcelable("order");
            initViews();
            setToolbarTitle(getString(R.string.order_detail));
            loadOrder();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackScreen("Order Detail");
    }

    @Override
    public void refresh(View v) {
        loadOrder();
    }

    /**
     * Back goes through closeAction so the last-activity case reaches SplashActivity.
     */
    @Override
    public void onBackPressed() {
        closeAction(null);
    }
}
