/*
 * A reward the member can redeem points for, and the static calls that list a category's rewards
 * and load one reward.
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

public class PointItem implements Parcelable {

    public static final Parcelable.Creator<PointItem> CREATOR = new PointItemCreator();

    /** Numeric id, used to name the reward when shopSettings.apiVersion < 6. */
    public int id;
    /** String id of the reward, used to name it from apiVersion 6 on. */
    public String key = "";
    public String name = "";
    /** Description (HTML when the shop shows details in a web view). */
    public String detail = "";
    /** Points it costs. */
    public int point;
    /** yyyy-MM-dd */
    public String expiryDate = "";
    public CustomImage image;
    /** 1: redeeming needs the shop's code to be scanned first. */
    public int requireScan;
    /** 1: show the whole image (fit center); otherwise crop to fill. */
    public int imageFit;

    public PointItem() {
    }

    PointItem(Parcel in) {
        id = in.readInt();
        key = in.readString();
        name = in.readString();
        detail = in.readString();
        point = in.readInt();
        expiryDate = in.readString();
        image = in.readParcelable(CustomImage.class.getClassLoader());
        requireScan = in.readInt();
        imageFit = in.readInt();
    }

    /**
     * Keys: id, key, name, detail, point, expiry_date, image {s,m,l,o}, require_scan, image_fit.
     * Returns null for null.
     */
    public static PointItem fromJson(JSONObject json) {
        if (json == null) return null;

        PointItem item = new PointItem();
        item.id = json.optInt("id");
        item.key = json.optString("key");
        item.name = json.optString("name");
        item.detail = json.optString("detail");
        item.point = json.optInt("point");
        item.expiryDate = json.isNull("expiry_date") ? "" : json.optString("expiry_date");
        item.image = CustomImage.fromJson(json.optJSONObject("image"));
        item.requireScan = json.optInt("require_scan");
        item.imageFit = json.optInt("image_fit");
        return item;
    }

    public static List<PointItem> fromJsonArray(JSONArray array) {
        List<PointItem> items = new ArrayList<PointItem>();
        if (array == null) return items;
        for (int i = 0; i < array.length(); i++) {
            PointItem item = fromJson(array.optJSONObject(i));
            if (item != null) items.add(item);
        }
        return items;
    }

    static void queue(StringRequest request, String tag) {
        request.setShouldCache(false);
        MyApplication.getInstance().addToRequestQueue(request, tag);
    }

    /**
     * The rewards of one category (its id when apiVersion < 6, else its code). POST
     * apiHostname/getPointItemList (path chosen here: none is written in the app) {category};
     * reply data = [point item].
     */
    public static void fetchItems(Context context, String category, String tag, PointItemsCallback listener) {
        queue(new PointItemsByCategoryRequest(Request.Method.POST,
                MyApplication.getInstance().apiHostname + "/getPointItemList",
                new PointItemListResponseListener(context, listener),
                new PointItemListErrorListener(context, listener), category), tag);
    }

    /**
     * One reward by its id or key. POST apiHostname/getPointItem (path chosen here) {point_item};
     * reply data = {point item}.
     */
    public static void fetchItem(Context context, String itemId, String tag, PointItemCallback listener) {
        queue(new PointItemDetailRequest(Request.Method.POST,
                MyApplication.getInstance().apiHostname + "/getPointItem",
                new PointItemDetailResponseListener(context, listener),
                new PointItemDetailErrorListener(context, listener), itemId), tag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(key);
        dest.writeString(name);
        dest.writeString(detail);
        dest.writeInt(point);
        dest.writeString(expiryDate);
        dest.writeParcelable(image, flags);
        dest.writeInt(requireScan);
        dest.writeInt(imageFit);
    }
}
