/*
 * A gallery album and the calls that load albums. JSON keys: id (string), name, detail, image
 * {s,m,l,o} (the cover), fit_mode (1 = fit the cover inside its view).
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

public class GalleryCategory implements Parcelable {
    public static final Parcelable.Creator<GalleryCategory> CREATOR = new Parcelable.Creator<GalleryCategory>() {
        @Override
        public GalleryCategory createFromParcel(Parcel source) {
            return new GalleryCategory(source);
        }

        @Override
        public GalleryCategory[] newArray(int size) {
            return new GalleryCategory[size];
        }
    };

    private String id;
    private String name;
    private String detail;
    private int fitMode;
    private CustomImage image;

    public GalleryCategory() {
    }

    GalleryCategory(Parcel in) {
        id = in.readString();
        name = in.readString();
        detail = in.readString();
        fitMode = in.readInt();
        image = in.readParcelable(CustomImage.class.getClassLoader());
    }

    /**
     * Returns null for null input; missing keys give 0, "" or null.
     */
    public static GalleryCategory fromJson(JSONObject json) {
        if (json == null) return null;
        GalleryCategory galleryCategory = new GalleryCategory();
        galleryCategory.id = json.optString("id");
        galleryCategory.name = json.optString("name");
        galleryCategory.detail = json.optString("detail");
        galleryCategory.fitMode = json.optInt("fit_mode");
        galleryCategory.image = CustomImage.fromJson(json.optJSONObject("image"));
        return galleryCategory;
    }

    /**
     * Returns an empty list for null input; entries that are not objects are skipped.
     */
    public static List<GalleryCategory> fromJsonArray(JSONArray array) {
        List<GalleryCategory> list = new ArrayList<>();
        if (array == null) return list;
        for (int i = 0; i < array.length(); i++) {
            GalleryCategory item = fromJson(array.optJSONObject(i));
            if (item != null) list.add(item);
        }
        return list;
    }

    /**
     * The albums with the given ids: POST {apiHostname}/getGalleryCategories with ids[0], ids[1],
     * ... Path chosen here (none is written elsewhere). Reply: data [GalleryCategory].
     */
    public static void loadCategories(Context context, String[] ids, String tag, final GalleryCategoryListCallback callback) {
        ContentRequest.send(context, "/getGalleryCategories", ContentRequest.idParams(ids), tag, new ContentReplyListener(context) {
            @Override
            void onData(JSONObject reply) throws JSONException {
                if (callback != null) callback.onCategoriesLoaded(fromJsonArray(reply.optJSONArray("data")), null);
            }

            @Override
            void onError(ApiError error) {
                if (callback != null) callback.onCategoriesLoaded(null, error);
            }
        });
    }

    /**
     * One album by id: POST {apiHostname}/getGalleryCategory with category. Path chosen here.
     * Reply: data {GalleryCategory}.
     */
    public static void loadCategory(Context context, String id, String tag, final GalleryCategoryCallback callback) {
        ContentRequest.send(context, "/getGalleryCategory", ContentRequest.params("category", id), tag, new ContentReplyListener(context) {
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

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }

    public int getFitMode() {
        return fitMode;
    }

    public CustomImage getImage() {
        return image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(detail);
        dest.writeInt(fitMode);
        dest.writeParcelable(image, flags);
    }
}
