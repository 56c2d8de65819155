/*
 * An e-book category and the calls that load categories. JSON keys: id (int), key (its code),
 * name.
 */
package com.garronia.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class EBookCategory implements Parcelable {
    public static final Parcelable.Creator CREATOR = new EBookCategoryCreator();

    public int id;
    public String key;
    public String name;

    public EBookCategory() {
    }

    EBookCategory(Parcel in) {
        id = in.readInt();
        key = in.readString();
        name = in.readString();
    }

    /**
     * Returns null for null input; missing keys give 0, "" or null.
     */
    public static EBookCategory fromJson(JSONObject json) {
        if (json == null) return null;
        EBookCategory eBookCategory = new EBookCategory();
        eBookCategory.id = json.optInt("id");
        eBookCategory.key = json.optString("key");
        eBookCategory.name = json.optString("name");
        return eBookCategory;
    }

    /**
     * Returns an empty list for null input; entries that are not objects are skipped.
     */
    public static List<EBookCategory> fromJsonArray(JSONArray array) {
        List<EBookCategory> list = new ArrayList<>();
        if (array == null) return list;
        for (int i = 0; i < array.length(); i++) {
            EBookCategory item = fromJson(array.optJSONObject(i));
            if (item != null) list.add(item);
        }
        return list;
    }

    /**
     * One category by key (numeric id before apiVersion 6): POST {apiHostname}/getEBookCategory
     * with category. Path chosen here (none is written elsewhere). Reply: data {EBookCategory}.
     */
    public static void fetchCategory(Context context, String key, String tag, EBookCategoryCallback callback) {
        String url = MyApplication.getInstance().apiHostname + "/getEBookCategory";
        ContentRequest.showProgress(context, true);
        StringRequest request = new EBookCategoryRequest(Request.Method.POST, url,
                new EBookCategoryResponseListener(context, callback), new EBookCategoryErrorListener(context, callback), key);
        request.setShouldCache(false);
        MyApplication.getInstance().addToRequestQueue(request, tag);
    }

    /**
     * The categories with the given ids or keys: POST {apiHostname}/getEBookCategories with
     * ids[0], ids[1], ... Path chosen here. Reply: data [EBookCategory].
     */
    public static void load(Context context, String[] ids, String tag, EBookCategoryListCallback callback) {
        String url = MyApplication.getInstance().apiHostname + "/getEBookCategories";
        ContentRequest.showProgress(context, true);
        StringRequest request = new EntityIdsRequest(Request.Method.POST, url,
                new EBookCategoryListResponseListener(context, callback), new EBookCategoryListErrorListener(context, callback), ids);
        request.setShouldCache(false);
        MyApplication.getInstance().addToRequestQueue(request, tag);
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
    }
}
