/*
 * A category of store locations, and the calls that load categories. JSON keys: id (int, used
 * before apiVersion 6), code (string), name, detail, image {s,m,l,o}, image_scale_mode (1 = fit
 * the image inside its view).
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

public class LocationCategory implements Parcelable {
    public static final Parcelable.Creator<LocationCategory> CREATOR = new Parcelable.Creator<LocationCategory>() {
        @Override
        public LocationCategory createFromParcel(Parcel source) {
            return new LocationCategory(source);
        }

        @Override
        public LocationCategory[] newArray(int size) {
            return new LocationCategory[size];
        }
    };

    public int id;
    public String code = "";
    public String name = "";
    public String detail = "";
    public CustomImage image;
    public int imageType;

    public LocationCategory() {
    }

    LocationCategory(Parcel in) {
        id = in.readInt();
        code = in.readString();
        name = in.readString();
        detail = in.readString();
        image = in.readParcelable(CustomImage.class.getClassLoader());
        imageType = in.readInt();
    }

    /**
     * Returns null for null input; missing texts are "" and a missing image is null.
     */
    public static LocationCategory parse(JSONObject json) {
        if (json == null) return null;
        LocationCategory category = new LocationCategory();
        category.id = json.optInt("id");
        category.code = json.optString("code");
        category.name = json.optString("name");
        category.detail = json.optString("detail");
        category.image = CustomImage.fromJson(json.optJSONObject("image"));
        category.imageType = json.optInt("image_scale_mode");
        return category;
    }

    /**
     * Returns an empty list for null input; entries that are not objects are skipped.
     */
    public static List<LocationCategory> parseList(JSONArray array) {
        List<LocationCategory> list = new ArrayList<>();
        if (array == null) return list;
        for (int i = 0; i < array.length(); i++) {
            LocationCategory category = parse(array.optJSONObject(i));
            if (category != null) list.add(category);
        }
        return list;
    }

    /**
     * One category by its code: POST {apiHostname}/getLocationCategory with category. Path chosen
     * here (none is written elsewhere). Reply: data {LocationCategory}.
     */
    public static void load(Context context, String code, String tag, LocationCategoryCallback callback) {
        String url = MyApplication.getInstance().apiHostname + "/getLocationCategory";
        YoutubeVideo.showProgress(context);
        LocationCategoryListener listener = new LocationCategoryListener(context, callback);
        StringRequest request = new CategoryRequest(Request.Method.POST, url, listener, listener, code);
        request.setShouldCache(false);
        MyApplication.getInstance().addToRequestQueue(request, tag);
    }

    /**
     * The categories with the given codes (or ids): POST {apiHostname}/getLocationCategories with
     * ids[0], ids[1], ... Path chosen here. Reply: data [LocationCategory].
     */
    public static void fetchCategories(Context context, String[] ids, String tag, LocationCategoryListCallback callback) {
        String url = MyApplication.getInstance().apiHostname + "/getLocationCategories";
        YoutubeVideo.showProgress(context);
        LocationCategoryListListener listener = new LocationCategoryListListener(context, callback);
        StringRequest request = new IdsRequest(Request.Method.POST, url, listener, listener, ids);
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
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(detail);
        dest.writeParcelable(image, flags);
        dest.writeInt(imageType);
    }
}
