/*
 * A shop order as the order endpoints send it, and the static calls that list, load, cancel and
 * pay orders. Amounts are in the shop's currency; the amount due is subtotal + shippingFee -
 * discount (plus fee once a payment method with a fee is chosen). status: 0 waiting for a stock
 * check, 1 unpaid, 2 payment rejected, 3 payment under review, 4 preparing shipping, 5 shipped,
 * 6 cancelled, 7 deleted, 8 expired, 9 processing payment, 99 ordered. Only the server changes
 * status: nothing here marks an order as paid.
 */
package com.garronia.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Order implements Parcelable {

    public static final Parcelable.Creator<Order> CREATOR = new Parcelable.Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel source) {
            return new Order(source);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };

    /** Numeric id, used to name the order when shopSettings.apiVersion < 6. */
    public int id;
    /** Order code, used to name the order from apiVersion 6 on (and as PayPal's "custom"). */
    public String code = "";
    /** Running number shown to the member, printed as %06d. */
    public int orderNumber;
    public int status;
    /** Sum of the items' prices. */
    public double subtotal;
    public double shippingFee;
    /** Money taken off by a coupon or redeemed points. */
    public double discount;
    /** Payment fee of the chosen payment method. */
    public double fee;
    public int usedPoint;
    public int earnedPoint;
    public int couponId;
    /** Number of items (sum of quantities). */
    public int itemCount;
    /** Comma-separated tracking codes; "" when none. */
    public String trackingCode = "";
    public int trackingCount;

    public Order() {
    }

    Order(Parcel in) {
        id = in.readInt();
        code = in.readString();
        orderNumber = in.readInt();
        status = in.readInt();
        subtotal = in.readDouble();
        shippingFee = in.readDouble();
        discount = in.readDouble();
        fee = in.readDouble();
        usedPoint = in.readInt();
        earnedPoint = in.readInt();
        couponId = in.readInt();
        itemCount = in.readInt();
        trackingCode = in.readString();
        trackingCount = in.readInt();
    }

    /**
     * Keys: id, code, order_number, status, subtotal, shipping_fee, discount, fee, used_point,
     * earned_point, coupon_id, item_count, tracking_code, tracking_count. Returns null for null.
     */
    public static Order fromJson(JSONObject json) {
        if (json == null) return null;

        Order order = new Order();
        order.id = json.optInt("id");
        order.code = json.optString("code");
        order.orderNumber = json.optInt("order_number");
        order.status = json.optInt("status");
        order.subtotal = json.optDouble("subtotal", 0);
        order.shippingFee = json.optDouble("shipping_fee", 0);
        order.discount = json.optDouble("discount", 0);
        order.fee = json.optDouble("fee", 0);
        order.usedPoint = json.optInt("used_point");
        order.earnedPoint = json.optInt("earned_point");
        order.couponId = json.optInt("coupon_id");
        order.itemCount = json.optInt("item_count");
        order.trackingCode = json.isNull("tracking_code") ? "" : json.optString("tracking_code");
        if (json.has("tracking_count")) {
            order.trackingCount = json.optInt("tracking_count");
        } else if (!TextUtils.isEmpty(order.trackingCode)) {
            order.trackingCount = order.trackingCode.split(",").length;
        }
        return order;
    }

    public static List<Order> fromJsonArray(JSONArray array) {
        List<Order> orders = new ArrayList<Order>();
        if (array == null) return orders;
        for (int i = 0; i < array.length(); i++) {
            Order order = fromJson(array.optJSONObject(i));
            if (order != null) orders.add(order);
        }
        return orders;
    }

    /** The amount still to pay before any payment fee. */
    public double amountDue() {
        return subtotal + shippingFee - discount;
    }

    private static String shopUrl(String path) {
        return MyApplication.getInstance().apiHostnameShopping + path;
    }

    private static void queue(StringRequest request, String tag) {
        request.setShouldCache(false);
        MyApplication.getInstance().addToRequestQueue(request, tag);
    }

    /**
     * The logged-in member's orders, newest first. POST apiHostnameShopping/getOrderList (path
     * chosen here: none is written in the app), no params; reply data = [order].
     */
    public static void fetch(Context context, String tag, OrderListCallback listener) {
        queue(new SessionAuthorizedRequest(Request.Method.POST, shopUrl("/getOrderList"),
                new OrderListResponseListener(context, listener),
                new OrderListErrorListener(context, listener)), tag);
    }

    /**
     * The shop's how-to-pay text (HTML). POST apiHostnameShopping/getHowToPayment (path chosen
     * here), no params; reply data = "html".
     */
    public static void fetch(Context context, String tag, HtmlContentCallback listener) {
        queue(new AppAuthorizedRequest(Request.Method.POST, shopUrl("/getHowToPayment"),
                new OrderTextResponseListener(context, listener),
                new OrderTextErrorListener(context, listener)), tag);
    }

    /**
     * One order with its items and shipping method. orderId is the numeric id (apiVersion < 6)
     * or the order code. POST apiHostnameShopping/getOrderDetail (path chosen here) {order_id};
     * reply data = {order keys..., items:[order item], shipping:{shipping method}|null}.
     */
    public static void fetch(Context context, String orderId, String tag, OrderCallback2 listener) {
        queue(new OrderDetailRequest(Request.Method.POST, shopUrl("/getOrderDetail"),
                new OrderDetailResponseListener2(context, listener),
                new OrderDetailErrorListener2(context, listener), orderId), tag);
    }

    /**
     * Cancels an order that is not paid yet (status 0, 1 or 2). POST
     * apiHostnameShopping/cancelOrder (path chosen here) {order_id}; reply as fetch.
     */
    public static void cancel(Context context, String orderId, String tag, OrderCallback2 listener) {
        queue(new OrderDetailRequest(Request.Method.POST, shopUrl("/cancelOrder"),
                new OrderUpdateResponseListener(context, listener),
                new OrderUpdateErrorListener(context, listener), orderId), tag);
    }

    /**
     * Withdraws a reported payment that is under review (status 3). POST
     * apiHostnameShopping/cancelPayment (path chosen here) {order_id}; reply as fetch.
     */
    public static void cancelPayment(Context context, String orderId, String tag, OrderCallback2 listener) {
        queue(new OrderCreateRequest(Request.Method.POST, shopUrl("/cancelPayment"),
                new OrderCreateResponseListener(context, listener),
                new OrderCreateErrorListener(context, listener), orderId), tag);
    }

    /**
     * Starts an internet-banking payment through Omise for bankCode. POST
     * apiHostnameShopping/requestBankPayment (path chosen here) {order_id, ib_parameter=bankCode};
     * reply data = "authorize url" the member opens to pay at the bank.
     */
    public static void requestBankPayment(Context context, String orderId, String bankCode, String tag,
                                          AuthorizeCallback listener) {
        queue(new OrderPaymentRequest2(Request.Method.POST, shopUrl("/requestBankPayment"),
                new StringResponseListener(context, listener),
                new StringErrorListener(context, listener), orderId, bankCode), tag);
    }

    /**
     * Charges the order with an Omise card token. POST apiHostnameShopping/payWithToken (path
     * chosen here) {order_id, token}; reply as fetch, with the order's status as the server set
     * it after the charge.
     */
    public static void payWithToken(Context context, String orderId, String token, String tag,
                                    OrderCallback2 listener) {
        queue(new OrderChargeRequest(Request.Method.POST, shopUrl("/payWithToken"),
                new OrderDetailResponseListener2(context, listener),
                new OrderDetailErrorListener2(context, listener), orderId, token), tag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(code);
        dest.writeInt(orderNumber);
        dest.writeInt(status);
        dest.writeDouble(subtotal);
        dest.writeDouble(shippingFee);
        dest.writeDouble(discount);
        dest.writeDouble(fee);
        dest.writeInt(usedPoint);
        dest.writeInt(earnedPoint);
        dest.writeInt(couponId);
        dest.writeInt(itemCount);
        dest.writeString(trackingCode);
        dest.writeInt(trackingCount);
    }
}
