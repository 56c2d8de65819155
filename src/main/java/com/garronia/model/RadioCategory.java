/*
 * A category of radio stations, and the call that loads categories. JSON keys: id (the category
 * code, a string), numeric_id (int), name, detail, image {s,m,l,o}, image_scale_mode (1 = fit the
 * image inside its view).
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

public class RadioCategory implements Parcelable {
    public static final Parcelable.Creator<RadioCategory> CREATOR = new Parcelable.Creator<RadioCategory>() {
        @Override
        public RadioCategory createFromParcel(Parcel source) {
            return new RadioCategory(source);
        }

        @Override
        public RadioCategory[] newArray(int size) {
            return new RadioCategory[size];
        }
    };

    public String id = "";
    public int numericId;
    public String name = "";
    public String detail = "";
    public CustomImage image;
    public int imageFitMode;

    public RadioCategory() {
    }

    RadioCategory(Parcel in) {
        id = in.readString();
        numericId = in.readInt();
        name = in.readString();
        detail = in.readString();
        image = in.readParcelable(CustomImage.class.getClassLoader());
        imageFitMode = in.readInt();
    }

    /**
     * Returns null for null input; missing texts are "" and a missing image is null.
     */
    public static RadioCategory parse(JSONObject json) {
        if (json == null) return null;
        RadioCategory category = new RadioCategory();
        category.id = json.optString("id");
        category.numericId = json.optInt("numeric_id");
        category.name = json.optString("name");
        category.detail = json.optString("detail");
        category.image = CustomImage.fromJson(json.optJSONObject("image"));
        category.imageFitMode = json.optInt("image_scale_mode");
        return category;
    }

    /**
     * Returns an empty list for null input; entries that are not objects are skipped.
     */
    public static List<RadioCategory> parseList(JSONArray array) {
        List<RadioCategory> list = new ArrayList<>();
        if (array == null) return list;
        for (int i = 0; i < array.length(); i++) {
            RadioCategory category = parse(array.optJSONObject(i));
            if (category != null) list.add(category);
        }
        return list;
    }

    /**
     * The categories with the given ids: POST {apiHostname}/getRadioCategories with ids[0],
     * ids[1], ... Path chosen here (none is written elsewhere). Reply: data [RadioCategory].
     */
    public static void getCategoryList(Context context, String[] ids, String tag, RadioCategoryListCallback callback) {
        String url = MyApplication.getInstance().apiHostname + "/getRadioCategories";
        YoutubeVideo.showProgress(context);
        RadioCategoryListListener listener = new RadioCategoryListListener(context, callback);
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
        dest.writeString(id);
        dest.writeInt(numericId);
        dest.writeString(name);
        dest.writeString(detail);
        dest.writeParcelable(image, flags);
        dest.writeInt(imageFitMode);
    }
}
