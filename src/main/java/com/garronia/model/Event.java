/*
 * One event and the calls that load events. JSON keys: id (int), key (its code), name,
 * description (HTML), start_date and end_date (yyyy-MM-dd), start_time and end_time (HH:mm),
 * location (the place's name), address, latitude and longitude (strings, "" when unknown), price
 * (text, "" or "0" for free), register_url, image {s,m,l,o}, image_scale_mode (1 = fit).
 */
package com.garronia.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Event implements Parcelable {
    public static final Parcelable.Creator CREATOR = new EventCreator();

    public int id;
    public String key;
    public String name;
    public String description;
    public String startDate;
    public String endDate;
    public String startTime;
    public String endTime;
    public String location;
    public String address;
    public String latitude;
    public String longitude;
    public String price;
    public String registerUrl;
    public CustomImage image;
    public int imageScaleMode;

    public Event() {
    }

    Event(Parcel in) {
        id = in.readInt();
        key = in.readString();
        name = in.readString();
        description = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        location = in.readString();
        address = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        price = in.readString();
        registerUrl = in.readString();
        image = in.readParcelable(CustomImage.class.getClassLoader());
        imageScaleMode = in.readInt();
    }

    /**
     * Returns null for null input; missing keys give 0, "" or null.
     */
    public static Event fromJson(JSONObject json) {
        if (json == null) return null;
        Event event = new Event();
        event.id = json.optInt("id");
        event.key = json.optString("key");
        event.name = json.optString("name");
        event.description = json.optString("description");
        event.startDate = json.optString("start_date");
        event.endDate = json.optString("end_date");
        event.startTime = json.optString("start_time");
        event.endTime = json.optString("end_time");
        event.location = json.optString("location");
        event.address = json.optString("address");
        event.latitude = json.optString("latitude");
        event.longitude = json.optString("longitude");
        event.price = json.optString("price");
        event.registerUrl = json.optString("register_url");
        event.image = CustomImage.fromJson(json.optJSONObject("image"));
        event.imageScaleMode = json.optInt("image_scale_mode");
        return event;
    }

    /**
     * Returns an empty list for null input; entries that are not objects are skipped.
     */
    public static List<Event> fromJsonArray(JSONArray array) {
        List<Event> list = new ArrayList<>();
        if (array == null) return list;
        for (int i = 0; i < array.length(); i++) {
            Event item = fromJson(array.optJSONObject(i));
            if (item != null) list.add(item);
        }
        return list;
    }

    /**
     * One page (MyApplication.pageSize items) of a category's events: POST
     * {apiHostname}/getEventList with page (from 0) and category (code, or numeric id before
     * apiVersion 6). Path chosen here (none is written elsewhere). Reply: data [Event].
     */
    public static void fetch(Context context, String category, int page, String tag, EventListListener callback) {
        String url = MyApplication.getInstance().apiHostname + "/getEventList";
        ContentRequest.showProgress(context, true);
        StringRequest request = new EventListRequest(Request.Method.POST, url,
                new EventListResponseListener(context, callback), new EventListErrorListener(context, callback), page, category);
        request.setShouldCache(false);
        MyApplication.getInstance().addToRequestQueue(request, tag);
    }

    /**
     * One event by key (numeric id before apiVersion 6): POST {apiHostname}/getEvent with event.
     * Path chosen here. Reply: data {Event}.
     */
    public static void fetchDetail(Context context, String key, String tag, EventCallback callback) {
        String url = MyApplication.getInstance().apiHostname + "/getEvent";
        ContentRequest.showProgress(context, true);
        StringRequest request = new EventRequest(Request.Method.POST, url,
                new EventResponseListener(context, callback), new EventErrorListener(context, callback), key);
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
        dest.writeString(key);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(location);
        dest.writeString(address);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(price);
        dest.writeString(registerUrl);
        dest.writeParcelable(image, flags);
        dest.writeInt(imageScaleMode);
    }
}
