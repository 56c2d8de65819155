package com.garronia.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * The image sizes the server sends for one picture: {"s","m","l","o"} (small, medium, large,
 * original URLs). url is the picture to show full size: the original, or the large one when
 * there is no original.
 */
public class CustomImage implements Parcelable {
    public static final Parcelable.Creator CREATOR = new CustomImageCreator();

    public String url = "";
    public String thumbnailUrl = "";
    public String mediumUrl = "";
    public String largeUrl = "";
    public String originalUrl = "";

    public CustomImage() {
    }

    CustomImage(Parcel in) {
        url = in.readString();
        thumbnailUrl = in.readString();
        mediumUrl = in.readString();
        largeUrl = in.readString();
        originalUrl = in.readString();
    }

    /**
     * Returns null for null input; a missing size is "".
     */
    public static CustomImage fromJson(JSONObject jsonObject) {
        if (jsonObject == null) return null;

        CustomImage image = new CustomImage();
        image.thumbnailUrl = jsonObject.optString("s");
        image.mediumUrl = jsonObject.optString("m");
        image.largeUrl = jsonObject.optString("l");
        image.originalUrl = jsonObject.optString("o");
        image.url = image.originalUrl.isEmpty() ? image.largeUrl : image.originalUrl;
        return image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(thumbnailUrl);
        dest.writeString(mediumUrl);
        dest.writeString(largeUrl);
        dest.writeString(originalUrl);
    }
}
