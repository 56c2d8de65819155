/*
 * A news category and the calls that load categories. JSON keys: id (the category code, a string;
 * the numeric id of old settings is sent as its string form too), numeric_id (int), name, detail,
 * image {s,m,l,o}, image_scale_mode (1 = fit the image inside its view).
 */
package com.garronia.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class NewsCategory implements Parcelable {
    public static final Parcelable.Creator<NewsCategory> CREATOR = new Parcelable.Creator<NewsCategory>() {
        @Override
        public NewsCategory createFromParcel(Parcel source) {
            return new NewsCategory(source);
        }

        @Override
        public NewsCategory[] newArray(int size) {
            return new NewsCategory[size];
        }
    };

    public String id;
    public int numericId;
    public String name;
    public String detail;
    public CustomImage image;
    public int imageScaleMode;

    public NewsCategory() {
    }

    NewsCategory(Parcel in) {
        id = in.readString();
        numericId = in.readInt();
        name = in.readString();
        detail = in.readString();
        image = in.readParcelable(CustomImage.class.getClassLoader());
        imageScaleMode = in.readInt();
    }

    /**
     * Returns null for null input; missing keys give 0, "" or null.
     */
    public static NewsCategory fromJson(JSONObject json) {
        if (json == null) return null;
        NewsCategory newsCategory = new NewsCategory();
        newsCategory.id = json.optString("id");
        newsCategory.numericId = json.optInt("numeric_id");
        newsCategory.name = json.optString("name");
        newsCategory.detail = json.optString("detail");
        newsCategory.image = CustomImage.fromJson(json.optJSONObject("image"));
        newsCategory.imageScaleMode = json.optInt("image_scale_mode");
        return newsCategory;
    }

    /**
     * Returns an empty list for null input; entries that are not objects are skipped.
     */
    public static List<NewsCategory> fromJsonArray(JSONArray array) {
        List<NewsCategory> list = new ArrayList<>();
        if (array == null) return list;
        for (int i = 0; i < array.length(); i++) {
            NewsCategory item = fromJson(array.optJSONObject(i));
            if (item != null) list.add(item);
        }
        return list;
    }

    /**
     * The categories with the given ids or codes, in the server's order: POST
     * {apiHostname}/getNewsCategories with ids[0], ids[1], ... (path chosen here, none is written
     * elsewhere). Reply: data [NewsCategory].
     */
    public static void fetchCategories(Context context, String[] ids, String tag, final NewsCategoryListCallback callback) {
        ContentRequest.send(context, "/getNewsCategories", ContentRequest.idParams(ids), tag, new ContentReplyListener(context) {
            @Override
            void onData(JSONObject reply) throws JSONException {
                if (callback != null) callback.onResult(fromJsonArray(reply.optJSONArray("data")), null);
            }

            @Override
            void onError(ApiError error) {
                if (callback != null) callback.onResult(null, error);
            }
        });
    }

    /**
     * One category by code (numeric id before settings version 6): POST
     * {apiHostname}/getNewsCategory with category (path chosen here). Reply: data {NewsCategory}.
     */
    public static void fetchCategory(Context context, String id, String tag, final NewsCategoryListener callback) {
        ContentRequest.send(context, "/getNewsCategory", ContentRequest.params("category", id), tag, new ContentReplyListener(context) {
            @Override
            void onData(JSONObject reply) throws JSONException {
                if (callback != null) callback.onResult(fromJson(reply.optJSONObject("data")), null);
            }

            @Override
            void onError(ApiError error) {
                if (callback != null) callback.onResult(null, error);
            }
        });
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
