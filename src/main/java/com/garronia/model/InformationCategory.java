/*
 * An information category and the calls that load categories. JSON keys: id (int), code
 * (string), name, detail, image {s,m,l,o}, image_scale_mode (1 = fit the image inside its view).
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

public class InformationCategory implements Parcelable {
    public static final Parcelable.Creator<InformationCategory> CREATOR = new Parcelable.Creator<InformationCategory>() {
        @Override
        public InformationCategory createFromParcel(Parcel source) {
            return new InformationCategory(source);
        }

        @Override
        public InformationCategory[] newArray(int size) {
            return new InformationCategory[size];
        }
    };

    public int id;
    public String code;
    public String name;
    public String detail;
    public CustomImage image;
    public int imageScaleMode;

    public InformationCategory() {
    }

    InformationCategory(Parcel in) {
        id = in.readInt();
        code = in.readString();
        name = in.readString();
        detail = in.readString();
        image = in.readParcelable(CustomImage.class.getClassLoader());
        imageScaleMode = in.readInt();
    }

    /**
     * Returns null for null input; missing keys give 0, "" or null.
     */
    public static InformationCategory fromJson(JSONObject json) {
        if (json == null) return null;
        InformationCategory informationCategory = new InformationCategory();
        informationCategory.id = json.optInt("id");
        informationCategory.code = json.optString("code");
        informationCategory.name = json.optString("name");
        informationCategory.detail = json.optString("detail");
        informationCategory.image = CustomImage.fromJson(json.optJSONObject("image"));
        informationCategory.imageScaleMode = json.optInt("image_scale_mode");
        return informationCategory;
    }

    /**
     * Returns an empty list for null input; entries that are not objects are skipped.
     */
    public static List<InformationCategory> fromJsonArray(JSONArray array) {
        List<InformationCategory> list = new ArrayList<>();
        if (array == null) return list;
        for (int i = 0; i < array.length(); i++) {
            InformationCategory item = fromJson(array.optJSONObject(i));
            if (item != null) list.add(item);
        }
        return list;
    }

    /**
     * The categories with the given ids or codes: POST {apiHostname}/getInformationCategories with
     * ids[0], ids[1], ... Path chosen here. Reply: data [InformationCategory].
     */
    public static void loadCategories(Context context, String[] ids, String tag, final CategoryFetchCallback callback) {
        ContentRequest.send(context, "/getInformationCategories", ContentRequest.idParams(ids), tag, new ContentReplyListener(context) {
            @Override
            void onData(JSONObject reply) throws JSONException {
                if (callback != null) callback.onCategoriesResult(fromJsonArray(reply.optJSONArray("data")), null);
            }

            @Override
            void onError(ApiError error) {
                if (callback != null) callback.onCategoriesResult(null, error);
            }
        });
    }

    /**
     * One category by code (numeric id before apiVersion 6): POST
     * {apiHostname}/getInformationCategory with category. Path chosen here. Reply:
     * data {InformationCategory}.
     */
    public static void loadCategory(Context context, String code, String tag, final CategoryCallback callback) {
        ContentRequest.send(context, "/getInformationCategory", ContentRequest.params("category", code), tag, new ContentReplyListener(context) {
            @Override
            void onData(JSONObject reply) throws JSONException {
                if (callback != null) callback.onCategoryLoaded(fromJson(reply.optJSONObject("data")), null);
            }

            @Override
            void onError(ApiError error) {
                if (callback != null) callback.onCategoryLoaded(null, error);
            }
        });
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
        dest.writeInt(imageScaleMode);
    }
}
