/*
 * A category of point rewards, and the static calls that load one category or a list of them.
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

public class PointItemCategory implements Parcelable {

    public static final Parcelable.Creator<PointItemCategory> CREATOR = new PointItemCategoryCreator();

    /** Numeric id, used to name the category when shopSettings.apiVersion < 6. */
    public int id;
    /** String id, used to name the category from apiVersion 6 on. */
    public String code = "";
    public String name = "";
    public String detail = "";
    public CustomImage image;
    /** 1: show the whole image (fit center); otherwise crop to fill. */
    public int imageMode;

    public PointItemCategory() {
    }

    PointItemCategory(Parcel in) {
        id = in.readInt();
        code = in.readString();
        name = in.readString();
        detail = in.readString();
        image = in.readParcelable(CustomImage.class.getClassLoader());
        imageMode = in.readInt();
    }

    /**
     * Keys: id, code, name, detail, image {s,m,l,o}, image_mode. Returns null for null.
     */
    public static PointItemCategory fromJson(JSONObject json) {
        if (json == null) return null;

        PointItemCategory category = new PointItemCategory();
        category.id = json.optInt("id");
        category.code = json.optString("code");
        category.name = json.optString("name");
        category.detail = json.optString("detail");
        category.image = CustomImage.fromJson(json.optJSONObject("image"));
        category.imageMode = json.optInt("image_mode");
        return category;
    }

    public static List<PointItemCategory> fromJsonArray(JSONArray array) {
        List<PointItemCategory> categories = new ArrayList<PointItemCategory>();
        if (array == null) return categories;
        for (int i = 0; i < array.length(); i++) {
            PointItemCategory category = fromJson(array.optJSONObject(i));
            if (category != null) categories.add(category);
        }
        return categories;
    }

    /**
     * One category by its id or code. POST apiHostname/getPointItemCategory (path chosen here:
     * none is written in the app) {category}; reply data = {category}.
     */
    public static void fetchCategories(Context context, String category, String tag, CategoryCallback2 listener) {
        PointItem.queue(new PointItemCategoryListRequest(Request.Method.POST,
                MyApplication.getInstance().apiHostname + "/getPointItemCategory",
                new PointItemCategoryDetailResponseListener(context, listener),
                new PointItemCategoryDetailErrorListener(context, listener), category), tag);
    }

    /**
     * The listed categories in the given order; an empty list asks for all of them. POST
     * apiHostname/getPointItemCategoryList (path chosen here) {ids[0], ids[1], ...}; reply
     * data = [category].
     */
    public static void loadCategories(Context context, String[] ids, String tag, PointItemCategoryListCallback listener) {
        PointItem.queue(new IdArrayRequest(Request.Method.POST,
                MyApplication.getInstance().apiHostname + "/getPointItemCategoryList",
                new PointItemCategoryListResponseListener(context, listener),
                new PointItemCategoryListErrorListener(context, listener), ids), tag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(detail);
        dest.writeParcelable(image, flags);
        dest.writeInt(imageMode);
    }
}
