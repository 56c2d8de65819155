/*
 * A category of the shop's YouTube videos, and the calls that load categories. JSON keys: id (the
 * category code, a string), numeric_id (int, the id of settings before apiVersion 6), name,
 * description, image {s,m,l,o}, image_scale_mode (1 = fit the image inside its view).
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

public class VideoCategory implements Parcelable {
    public static final Parcelable.Creator<VideoCategory> CREATOR = new VideoCategoryCreator();

    public String id = "";
    public int numericId;
    public String name = "";
    public String description = "";
    public CustomImage photo;
    public int imageFitType;

    public VideoCategory() {
    }

    VideoCategory(Parcel in) {
        id = in.readString();
        numericId = in.readInt();
        name = in.readString();
        description = in.readString();
        photo = in.readParcelable(CustomImage.class.getClassLoader());
        imageFitType = in.readInt();
    }

    /**
     * Returns null for null input; missing texts are "" and a missing image is null.
     */
    public static VideoCategory parse(JSONObject json) {
        if (json == null) return null;
        VideoCategory category = new VideoCategory();
        category.id = json.optString("id");
        category.numericId = json.optInt("numeric_id");
        category.name = json.optString("name");
        category.description = json.optString("description");
        category.photo = CustomImage.fromJson(json.optJSONObject("image"));
        category.imageFitType = json.optInt("image_scale_mode");
        return category;
    }

    /**
     * Returns an empty list for null input; entries that are not objects are skipped.
     */
    public static List<VideoCategory> parseList(JSONArray array) {
        List<VideoCategory> list = new ArrayList<>();
        if (array == null) return list;
        for (int i = 0; i < array.length(); i++) {
            VideoCategory category = parse(array.optJSONObject(i));
            if (category != null) list.add(category);
        }
        return list;
    }

    /**
     * The categories with the given ids: POST {apiHostname}/getVideoCategories with ids[0],
     * ids[1], ... Path chosen here (none is written elsewhere). Reply: data [VideoCategory].
     */
    public static void getVideoCategories(Context context, String[] ids, String tag, VideoCategoryListCallback callback) {
        String url = MyApplication.getInstance().apiHostname + "/getVideoCategories";
        YoutubeVideo.showProgress(context);
        StringRequest request = new IdsRequest(Request.Method.POST, url,
                new VideoCategoryListResponseListener(context, callback),
                new VideoCategoryListErrorListener(context, callback), ids);
        request.setShouldCache(false);
        MyApplication.getInstance().addToRequestQueue(request, tag);
    }

    /**
     * One category by its id: POST {apiHostname}/getVideoCategory with category. Path chosen here.
     * Reply: data {VideoCategory}.
     */
    public static void load(Context context, String id, String tag, VideoCategoryCallback callback) {
        String url = MyApplication.getInstance().apiHostname + "/getVideoCategory";
        YoutubeVideo.showProgress(context);
        StringRequest request = new VideoCategoryRequest(Request.Method.POST, url,
                new VideoCategoryResponseListener(context, callback),
                new VideoCategoryErrorListener(context, callback), id);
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
        dest.writeString(description);
        dest.writeParcelable(photo, flags);
        dest.writeInt(imageFitType);
    }
}
