/*
 * A contact-us category, and the calls that load categories. JSON keys: id (the category code, a
 * string), numeric_id (int, the id of settings before apiVersion 6), name, detail, image
 * {s,m,l,o}, image_scale_mode (1 = fit the image inside its view).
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

public class ContactUsCategory implements Parcelable {
    public static final Parcelable.Creator<ContactUsCategory> CREATOR = new ContactUsCategoryCreator();

    public String id = "";
    public int numericId;
    public String name = "";
    public String detail = "";
    public CustomImage image;
    public int imageScaleMode;

    public ContactUsCategory() {
    }

    ContactUsCategory(Parcel in) {
        id = in.readString();
        numericId = in.readInt();
        name = in.readString();
        detail = in.readString();
        image = in.readParcelable(CustomImage.class.getClassLoader());
        imageScaleMode = in.readInt();
    }

    /**
     * Returns null for null input; missing texts are "" and a missing image is null.
     */
    public static ContactUsCategory parse(JSONObject json) {
        if (json == null) return null;
        ContactUsCategory category = new ContactUsCategory();
        category.id = json.optString("id");
        category.numericId = json.optInt("numeric_id");
        category.name = json.optString("name");
        category.detail = json.optString("detail");
        category.image = CustomImage.fromJson(json.optJSONObject("image"));
        category.imageScaleMode = json.optInt("image_scale_mode");
        return category;
    }

    /**
     * Returns an empty list for null input; entries that are not objects are skipped.
     */
    public static List<ContactUsCategory> parseList(JSONArray array) {
        List<ContactUsCategory> list = new ArrayList<>();
        if (array == null) return list;
        for (int i = 0; i < array.length(); i++) {
            ContactUsCategory category = parse(array.optJSONObject(i));
            if (category != null) list.add(category);
        }
        return list;
    }

    /**
     * One category by its id: POST {apiHostname}/getContactUsCategory with category. Path chosen
     * here (none is written elsewhere). Reply: data {ContactUsCategory}.
     */
    public static void load(Context context, String id, String tag, CategoryLoadCallback callback) {
        String url = MyApplication.getInstance().apiHostname + "/getContactUsCategory";
        YoutubeVideo.showProgress(context);
        StringRequest request = new CategoryRequest(Request.Method.POST, url,
                new ContactUsCategoryResponseHandler(context, callback),
                new ContactUsCategoryErrorHandler(context, callback), id);
        request.setShouldCache(false);
        MyApplication.getInstance().addToRequestQueue(request, tag);
    }

    /**
     * The same call as load, under the name ContactUs01 uses.
     */
    public static void fetchCategory(Context context, String id, String tag, CategoryLoadCallback callback) {
        load(context, id, tag, callback);
    }

    /**
     * The categories with the given ids: POST {apiHostname}/getContactUsCategories with ids[0],
     * ids[1], ... Path chosen here. Reply: data [ContactUsCategory].
     */
    public static void fetchCategories(Context context, String[] ids, String tag, ContactUsCategoryListCallback callback) {
        String url = MyApplication.getInstance().apiHostname + "/getContactUsCategories";
        YoutubeVideo.showProgress(context);
        StringRequest request = new CategoryIdsRequest(Request.Method.POST, url,
                new ContactUsCategoryListResponseHandler(context, callback),
                new ContactUsCategoryListErrorHandler(context, callback), ids);
        request.setShouldCache(false);
        MyApplication.getInstance().addToRequestQueue(request, tag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(numericId);
        dest.writeString(name);
        dest.writeString(detail);
        dest.writeParcelable(image, flags);
        dest.writeInt(imageScaleMode);
    }
}
