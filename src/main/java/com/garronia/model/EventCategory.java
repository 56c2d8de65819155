/*
 * An event category and the calls that load categories. JSON keys: id (int), code (string), name,
 * description, image {s,m,l,o}, image_scale_mode (1 = fit the image inside its view).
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

public class EventCategory implements Parcelable {
    public static final Parcelable.Creator CREATOR = new EventCategoryCreator();

    public int id;
    public String code;
    public String name;
    public String description;
    public CustomImage image;
    public int imageScaleMode;

    public EventCategory() {
    }

    EventCategory(Parcel in) {
        id = in.readInt();
        code = in.readString();
        name = in.readString();
        description = in.readString();
        image = in.readParcelable(CustomImage.class.getClassLoader());
        imageScaleMode = in.readInt();
    }

    /**
     * Returns null for null input; missing keys give 0, "" or null.
     */
    public static EventCategory fromJson(JSONObject json) {
        if (json == null) return null;
        EventCategory eventCategory = new EventCategory();
        eventCategory.id = json.optInt("id");
        eventCategory.code = json.optString("code");
        eventCategory.name = json.optString("name");
        eventCategory.description = json.optString("description");
        eventCategory.image = CustomImage.fromJson(json.optJSONObject("image"));
        eventCategory.imageScaleMode = json.optInt("image_scale_mode");
        return eventCategory;
    }

    /**
     * Returns an empty list for null input; entries that are not objects are skipped.
     */
    public static List<EventCategory> fromJsonArray(JSONArray array) {
        List<EventCategory> list = new ArrayList<>();
        if (array == null) return list;
        for (int i = 0; i < array.length(); i++) {
            EventCategory item = fromJson(array.optJSONObject(i));
            if (item != null) list.add(item);
        }
        return list;
    }

    /**
     * One category by code (numeric id before apiVersion 6): POST {apiHostname}/getEventCategory
     * with category. Path chosen here (none is written elsewhere). Reply: data {EventCategory}.
     */
    public static void load(Context context, String code, String tag, final CategoryListener callback) {
        ContentRequest.send(context, "/getEventCategory", ContentRequest.params("category", code), tag, new ContentReplyListener(context) {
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

    /**
     * The categories with the given ids or codes: POST {apiHostname}/getEventCategories with
     * ids[0], ids[1], ... Path chosen here. Reply: data [EventCategory].
     */
    public static void loadCategories(Context context, String[] ids, String tag, final EventCategoryListCallback callback) {
        ContentRequest.send(context, "/getEventCategories", ContentRequest.idParams(ids), tag, new ContentReplyListener(context) {
            @Override
            void onData(JSONObject reply) throws JSONException {
                if (callback != null) callback.onEventCategoryListResult(fromJsonArray(reply.optJSONArray("data")), null);
            }

            @Override
            void onError(ApiError error) {
                if (callback != null) callback.onEventCategoryListResult(null, error);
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
        dest.writeString(description);
        dest.writeParcelable(image, flags);
        dest.writeInt(imageScaleMode);
    }
}
