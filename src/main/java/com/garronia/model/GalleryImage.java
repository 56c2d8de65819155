/*
 * One picture of an item's gallery (news, information, product, ...): its id and its image sizes.
 * JSON: {"id":int,"image":{"s","m","l","o"}}.
 */
package com.garronia.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GalleryImage implements Parcelable {
    public static final Parcelable.Creator<GalleryImage> CREATOR = new Parcelable.Creator<GalleryImage>() {
        @Override
        public GalleryImage createFromParcel(Parcel source) {
            return new GalleryImage(source);
        }

        @Override
        public GalleryImage[] newArray(int size) {
            return new GalleryImage[size];
        }
    };

    public int id;
    public CustomImage image;

    public GalleryImage() {
    }

    GalleryImage(Parcel in) {
        id = in.readInt();
        image = in.readParcelable(CustomImage.class.getClassLoader());
    }

    /**
     * Returns null for null input. A bare image object (with "s"/"m"/"l"/"o" and no "image" key)
     * is taken as the image itself.
     */
    public static GalleryImage fromJson(JSONObject json) {
        if (json == null) return null;
        GalleryImage galleryImage = new GalleryImage();
        galleryImage.id = json.optInt("id");
        JSONObject imageJson = json.optJSONObject("image");
        galleryImage.image = CustomImage.fromJson(imageJson != null ? imageJson : json);
        return galleryImage;
    }

    /**
     * Returns an empty list for null input; entries that are not objects are skipped.
     */
    public static List<GalleryImage> fromJsonArray(JSONArray array) {
        List<GalleryImage> list = new ArrayList<>();
        if (array == null) return list;
        for (int i = 0; i < array.length(); i++) {
            GalleryImage galleryImage = fromJson(array.optJSONObject(i));
            if (galleryImage != null) list.add(galleryImage);
        }
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeParcelable(image, flags);
    }
}
