/*
 * A store location shown as a map marker, and the call that loads a category's locations. JSON
 * keys: id (int), name, description (HTML), address, telephone, latitude and longitude (decimal
 * strings), image {s,m,l,o} (the cover), photo {s,m,l,o} (the picture to zoom; the cover when
 * absent), image_scale_mode (1 = fit the cover inside its view).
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

public class Location implements Parcelable {
    public static final Parcelable.Creator<Location> CREATOR = new Parcelable.Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel source) {
            return new Location(source);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };

    public int id;
    public String name = "";
    public String description = "";
    public String address = "";
    public String telephone = "";
    public String latitude = "0";
    public String longitude = "0";
    public CustomImage image;
    public CustomImage photo;
    public int imageScaleMode;

    public Location() {
    }

    Location(Parcel in) {
        id = in.readInt();
        name = in.readString();
        description = in.readString();
        address = in.readString();
        telephone = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        image = in.readParcelable(CustomImage.class.getClassLoader());
        photo = in.readParcelable(CustomImage.class.getClassLoader());
        imageScaleMode = in.readInt();
    }

    /**
     * Returns null for null input. Missing coordinates read as "0", so they always parse as
     * doubles.
     */
    public static Location parse(JSONObject json) {
        if (json == null) return null;
        Location location = new Location();
        location.id = json.optInt("id");
        location.name = json.optString("name");
        location.description = json.optString("description");
        location.address = json.optString("address");
        location.telephone = json.optString("telephone");
        location.latitude = json.optString("latitude", "0");
        location.longitude = json.optString("longitude", "0");
        location.image = CustomImage.fromJson(json.optJSONObject("image"));
        location.photo = CustomImage.fromJson(json.optJSONObject("photo"));
        if (location.photo == null) location.photo = location.image;
        location.imageScaleMode = json.optInt("image_scale_mode");
        return location;
    }

    /**
     * Returns an empty list for null input; entries that are not objects are skipped.
     */
    public static List<Location> parseList(JSONArray array) {
        List<Location> list = new ArrayList<>();
        if (array == null) return list;
        for (int i = 0; i < array.length(); i++) {
            Location location = parse(array.optJSONObject(i));
            if (location != null) list.add(location);
        }
        return list;
    }

    /**
     * The locations of one category (its code, or the numeric id before apiVersion 6; "0" = all):
     * POST {apiHostname}/getLocations with category. Path chosen here (none is written
     * elsewhere). Reply: data [Location].
     */
    public static void loadList(Context context, String categoryCode, String tag, LocationListCallback callback) {
        String url = MyApplication.getInstance().apiHostname + "/getLocations";
        YoutubeVideo.showProgress(context);
        LocationListListener listener = new LocationListListener(context, callback);
        StringRequest request = new CategoryRequest(Request.Method.POST, url, listener, listener, categoryCode);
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
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(address);
        dest.writeString(telephone);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeParcelable(image, flags);
        dest.writeParcelable(photo, flags);
        dest.writeInt(imageScaleMode);
    }
}
