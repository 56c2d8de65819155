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
    List<OrderItem> items = new ArrayList<OrderItem>();
    ShippingMethod shippingMethod;
    int totalQuantity = 0;
    double totalPrice = 0d;

    /**
     * Group positions in display order. A value of -1 marks a group that is not shown for the
     * current order.
     */
    int itemsGroup = -1;
    int statusGroup = -1;
    int infoGroup = -1;
    int extraGroup = -1;
    int shippingGroup = -1;
    int totalGroup = -1;
    int trackingGroup = -1;

    int groupCount = 0;
    int shippingChildCount = 0;
    private int actionChildCount = 0;
    int totalChildCount = 0;

    /**
     * Child positions within their group. bindOrder resets them to -1 (absent) before assigning.
     */
    int promotionChild = 999;
    int paymentChild = 999;
    int actionChild = 999;
    int cancelOrderChild = 999;
    int discountChild = 999;
    int pointChild = 999;
    int totalChild = 999;
    int extraChild = 999;

    /**
     * Rebuilds totals and the whole group/child layout from scratch, then replaces the adapter so
     * it reads the new positions.
     */
    private void bindOrder(Order order, List<OrderItem> items, ShippingMethod method) {
        this.order = order;
        this.items = items;
        this.shippingMethod = method;

        totalQuantity = 0;
        totalPrice = 0d;
        for (int i = 0, count = this.items.size(); i < count; ++i) {
            OrderItem item = this.items.get(i);

            totalQuantity += item.quantity;
            // Price is a string, and a non-numeric value makes parseDouble throw. For example, 2
            // at "150" and 1 at "99.5" give quantity 3 and price 399.5.
            totalPrice += (item.quantity * Double.parseDouble(item.product.price));
        }
        groupCount = 0;
        shippingChildCount = 0;
        actionChildCount = 0;
        totalChildCount = 0;

        itemsGroup = -1;
        statusGroup = -1;
        infoGroup = -1;
        extraGroup = -1;
        shippingGroup = -1;
        totalGroup = -1;
        trackingGroup = -1;

        itemsGroup = groupCount++;
        promotionChild = -1;
        paymentChild = -1;
        actionChild = -1;
        cancelOrderChild = -1;

        discountChild = -1;
        pointChild = -1;
        totalChild = -1;
        extraChild = -1;

        // The status group appears only for status 0 to 3.
        if (order.status == 1 ||
                order.status == 2 ||
                order.status == 3 ||
                order.status == 0) {
            statusGroup = groupCount++;
        }
        infoGroup = groupCount++;
        if (shippingMethod != null) {
            shippingGroup = groupCount++;
            shippingChildCount++;
            // A second shipping child is added for the tracking code, unless the code is empty or
            // the text "null" in any case.
            if (!(TextUtils.isEmpty(order.trackingCode) || order.trackingCode.toLowerCase().equals("null"))) {
                shippingChildCount++;
            }
        }

        totalGroup = groupCount++;
        // With a discount, the total group's children are discount 0, point 1 and total 2. Points
        // alone give total 0. The extra row comes last whenever pointAmount > 0, e.g. index 3 when
        // both amounts are set.
        if (order.discountAmount > 0 ||
                order.pointAmount > 0) {
            if (order.discountAmount > 0) {
                discountChild = totalChildCount++;
                pointChild = totalChildCount++;
                totalChild = totalChildCount++;
            } else {
                totalChild = totalChildCount++;
            }
            if (order.pointAmount > 0) {
                extraChild = totalChildCount++;
            }
        } else {
            totalChild = totalChildCount++;
        }

        if (order.trackingCount > 0) {
            trackingGroup = groupCount++;
        }
        if (order.status == 1 ||
                order.status == 2) {

            boolean showPromotion = false;
            boolean usePoint = false;

            // Thresholds are inclusive, so a 450 subtotal plus 50 shipping meets a 500 minimum.
            if (app.shopSettings.freeShippingEnabled == 1 &&
                    order.subtotal + order.shippingFee >= app.shopSettings.freeShippingMinimum) {
                showPromotion = true;
            }

            if (app.shopSettings.pointsEnabled == 1 &&
                    order.subtotal + order.shippingFee >= app.shopSettings.pointsMinimum) {
                usePoint = true;
            }

            // For status 1 and 2 the order is promotion, payment, then action. The first two
            // appear only when their conditions hold, and action always appears.
            if (showPromotion || usePoint) {
                promotionChild = actionChildCount++;
            }

            if (app.shopSettings.cancelPaymentEnabled == 1) {
                paymentChild = actionChildCount++;
            }
            actionChild = actionChildCount++;
        } else if (order.status == 3) {
            cancelOrderChild = actionChildCount++;
        } else if (order.status == 0) {
            actionChild = actionChildCount++;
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
            // An orderIdType below 6 fetches by numeric id, otherwise by orderNumber. Nothing is
            // fetched while order is null.
            String code = app.shopSettings.orderIdType < 6 ?
                    String.valueOf(order.id) :
                    order.orderNumber;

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

        if (!restored) {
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
