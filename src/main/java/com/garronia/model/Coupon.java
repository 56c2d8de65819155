/*
 * A shop coupon, either one on offer or one the member holds (then userCouponId, receivedDate
 * and, once used, usedDate are set), and the static calls that list, load, receive and use
 * coupons. A coupon is received with its code (typed, tapped or scanned) and used by scanning the
 * shop's redeem code.
 */
package com.garronia.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Coupon implements Parcelable {

    public static final Parcelable.Creator<Coupon> CREATOR = new CouponCreator();

    /** Numeric id, used to name the coupon when shopSettings.apiVersion < 6. */
    public int id;
    /** String id of the coupon, used to name it from apiVersion 6 on. */
    public String hashId = "";
    /** The code that receives the coupon (what its QR code holds). */
    public String code = "";
    /** Id of the member's copy of the coupon; 0 for a coupon on offer. */
    public int userCouponId;
    public String name = "";
    public String detail = "";
    public CustomImage image;
    /** yyyy-MM-dd */
    public String expiryDate = "";
    /** yyyy-MM-dd HH:mm:ss, set once the member has used it. */
    public String usedDate = "";
    /** yyyy-MM-dd HH:mm:ss, set once the member has received it. */
    public String receivedDate = "";
    /** How many can be received in all, and how many have been. */
    public int limit;
    public int received;
    /** 0: receive by tapping; otherwise the code must be scanned. */
    public int directUse;
    /** 1: a member can use it only once. */
    public int oneTime;
    /** 1: it is received by scanning its code (the button reads so). */
    public int scanToGet;
    /** 1: show the whole image (fit center); otherwise crop to fill. */
    public int imageFit;

    public Coupon() {
    }

    Coupon(Parcel in) {
        id = in.readInt();
        hashId = in.readString();
        code = in.readString();
        userCouponId = in.readInt();
        name = in.readString();
        detail = in.readString();
        image = in.readParcelable(CustomImage.class.getClassLoader());
        expiryDate = in.readString();
        usedDate = in.readString();
        receivedDate = in.readString();
        limit = in.readInt();
        received = in.readInt();
        directUse = in.readInt();
        oneTime = in.readInt();
        scanToGet = in.readInt();
        imageFit = in.readInt();
    }

    /**
     * Keys: id, hash_id, code, user_coupon_id, name, detail, image {s,m,l,o}, expiry_date,
     * used_date, received_date, limit, received, direct_use, one_time, scan_to_get, image_fit.
     * Returns null for null.
     */
    public static Coupon fromJson(JSONObject json) {
        if (json == null) return null;

        Coupon coupon = new Coupon();
        coupon.id = json.optInt("id");
        coupon.hashId = json.optString("hash_id");
        coupon.code = json.optString("code");
        coupon.userCouponId = json.optInt("user_coupon_id");
        coupon.name = json.optString("name");
        coupon.detail = json.optString("detail");
        coupon.image = CustomImage.fromJson(json.optJSONObject("image"));
        coupon.expiryDate = json.isNull("expiry_date") ? "" : json.optString("expiry_date");
        coupon.usedDate = json.isNull("used_date") ? "" : json.optString("used_date");
        coupon.receivedDate = json.isNull("received_date") ? "" : json.optString("received_date");
        coupon.limit = json.optInt("limit");
        coupon.received = json.optInt("received");
        coupon.directUse = json.optInt("direct_use");
        coupon.oneTime = json.optInt("one_time");
        coupon.scanToGet = json.optInt("scan_to_get");
        coupon.imageFit = json.optInt("image_fit");
        return coupon;
    }

    public static List<Coupon> fromJsonArray(JSONArray array) {
        List<Coupon> coupons = new ArrayList<Coupon>();
        if (array == null) return coupons;
        for (int i = 0; i < array.length(); i++) {
            Coupon coupon = fromJson(array.optJSONObject(i));
            if (coupon != null) coupons.add(coupon);
        }
        return coupons;
    }

    private static String url(String path) {
        return MyApplication.getInstance().apiHostname + path;
    }

    private static void queue(StringRequest request, String tag) {
        request.setShouldCache(false);
        MyApplication.getInstance().addToRequestQueue(request, tag);
    }

    /**
     * The coupons on offer (not paged). POST apiHostname/getCouponList (path chosen here: none is
     * written in the app), no params; reply data = [coupon].
     */
    public static void fetchCoupons(Context context, String tag, CouponListListener2 listener) {
        queue(new AuthenticatedRequest(Request.Method.POST, url("/getCouponList"),
                new CouponListResponseHandler(context, listener),
                new CouponListErrorHandler(context, listener)), tag);
    }

    /**
     * One page of the member's coupons: status 1 = held and not used yet, 0 = used (history).
     * page is 0-based, pages of MyApplication.pageSize. POST apiHostname/getMemberCouponList (path
     * chosen here) {page, status}; reply data = [coupon]; error code 3500 logs the member out.
     */
    public static void fetchMemberCoupons(Context context, int status, int page, String tag,
                                          CouponListListener listener) {
        queue(new PageStatusRequest(Request.Method.POST, url("/getMemberCouponList"),
                new CouponListResponseListener(context, listener),
                new CouponListErrorListener(context, listener), page, status), tag);
    }

    /**
     * One coupon by its id (apiVersion < 6) or hashId. POST apiHostname/getCoupon (path chosen
     * here) {coupon}; reply data = {coupon}.
     */
    public static void fetch(Context context, String couponId, String tag, CouponFetchListener listener) {
        queue(new CouponIdRequest(Request.Method.POST, url("/getCoupon"),
                new CouponDetailResponseHandler(context, listener),
                new CouponDetailErrorHandler(context, listener), couponId), tag);
    }

    /**
     * Receives (gets) the coupon whose code this is for the logged-in member. POST
     * apiHostname/receiveCoupon (path chosen here) {code}; reply data = {coupon} (the member's
     * copy); error code 3500 logs the member out.
     */
    public static void receive(Context context, String code, String tag, CouponReceiveListener listener) {
        queue(new CouponCodeRequest(Request.Method.POST, url("/receiveCoupon"),
                new CouponResponseHandler(context, listener),
                new CouponErrorHandler(context, listener), code), tag);
    }

    /**
     * Uses the member's coupon: redeemCode is what was scanned at the shop, couponId the coupon's
     * id (apiVersion < 6) or hashId. POST apiHostname/useCoupon (path chosen here)
     * {code, coupon}; reply data = {coupon} with used_date set; error code 3500 logs out.
     */
    public static void use(Context context, String redeemCode, String couponId, String tag,
                           CouponUseListener listener) {
        queue(new CouponCodeApplyRequest(Request.Method.POST, url("/useCoupon"),
                new CouponSessionResponseHandler(context, listener),
                new CouponSessionErrorHandler(context, listener), redeemCode, couponId), tag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(hashId);
        dest.writeString(code);
        dest.writeInt(userCouponId);
        dest.writeString(name);
        dest.writeString(detail);
        dest.writeParcelable(image, flags);
        dest.writeString(expiryDate);
        dest.writeString(usedDate);
        dest.writeString(receivedDate);
        dest.writeInt(limit);
        dest.writeInt(received);
        dest.writeInt(directUse);
        dest.writeInt(oneTime);
        dest.writeInt(scanToGet);
        dest.writeInt(imageFit);
    }
}
