/*
 * One entry of the member's point history: points earned (positive) or redeemed (negative), when,
 * a note, and for a redemption the reward it was spent on (itemId > 0, refId its id or key).
 */
package com.garronia.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.Request;
import com.garronia.application.MyApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class UserPointHistory implements Parcelable {

    public static final Parcelable.Creator CREATOR = new UserPointHistoryCreator();

    private String date = "";
    private String note = "";
    private int point;
    private int itemId;
    private String refId = "";

    public UserPointHistory() {
    }

    UserPointHistory(Parcel in) {
        date = in.readString();
        note = in.readString();
        point = in.readInt();
        itemId = in.readInt();
        refId = in.readString();
    }

    /**
     * Keys: date, note, point, item_id, ref_id. Returns null for null.
     */
    public static UserPointHistory fromJson(JSONObject json) {
        if (json == null) return null;

        UserPointHistory history = new UserPointHistory();
        history.date = json.optString("date");
        history.note = json.optString("note");
        history.point = json.optInt("point");
        history.itemId = json.optInt("item_id");
        history.refId = json.isNull("ref_id") ? "" : json.optString("ref_id");
        return history;
    }

    public static List<UserPointHistory> fromJsonArray(JSONArray array) {
        List<UserPointHistory> list = new ArrayList<UserPointHistory>();
        if (array == null) return list;
        for (int i = 0; i < array.length(); i++) {
            UserPointHistory history = fromJson(array.optJSONObject(i));
            if (history != null) list.add(history);
        }
        return list;
    }

    /**
     * Loads the reward an entry was redeemed for; the same call as PointItem.fetchItem. POST
     * apiHostname/getPointItem {point_item}; reply data = {point item}.
     */
    public static void fetchPointItem(Context context, String refId, String tag, PointItemCallback2 listener) {
        PointItem.queue(new PointItemDetailRequest(Request.Method.POST,
                MyApplication.getInstance().apiHostname + "/getPointItem",
                new PointItemResponseListener(context, listener),
                new PointItemErrorListener(context, listener), refId), tag);
    }

    public String getDate() {
        return date;
    }

    public String getNote() {
        return note;
    }

    public int getPoint() {
        return point;
    }

    public int getItemId() {
        return itemId;
    }

    public String getRefId() {
        return refId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(note);
        dest.writeInt(point);
        dest.writeInt(itemId);
        dest.writeString(refId);
    }
}
