/*
 * One information item and the calls that load information. JSON keys: id (int), code (string),
 * title, detail (short plain text for lists), description (the HTML body), image {s,m,l,o},
 * images [GalleryImage], image_scale_mode (1 = fit the image inside its view).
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

public class Information implements Parcelable {
    public static final Parcelable.Creator<Information> CREATOR = new Parcelable.Creator<Information>() {
        @Override
        public Information createFromParcel(Parcel source) {
            return new Information(source);
        }

        @Override
        public Information[] newArray(int size) {
            return new Information[size];
        }
    };

    public int id;
    public String code;
    public String title;
    public String detail;
    public String description;
    public CustomImage image;
    public List<GalleryImage> images;
    public int imageScaleMode;

    public Information() {
    }

    Information(Parcel in) {
        id = in.readInt();
        code = in.readString();
        title = in.readString();
        detail = in.readString();
        description = in.readString();
        image = in.readParcelable(CustomImage.class.getClassLoader());
        if (in.readInt() == 1) {
            images = in.createTypedArrayList(GalleryImage.CREATOR);
        }
        imageScaleMode = in.readInt();
    }

    /**
     * Returns null for null input; missing keys give 0, "" or null.
     */
    public static Information fromJson(JSONObject json) {
        if (json == null) return null;
        Information information = new Information();
        information.id = json.optInt("id");
        information.code = json.optString("code");
        information.title = json.optString("title");
        information.detail = json.optString("detail");
        information.description = json.optString("description");
        information.image = CustomImage.fromJson(json.optJSONObject("image"));
        information.images = GalleryImage.fromJsonArray(json.optJSONArray("images"));
        information.imageScaleMode = json.optInt("image_scale_mode");
        return information;
    }

    /**
     * Returns an empty list for null input; entries that are not objects are skipped.
     */
    public static List<Information> fromJsonArray(JSONArray array) {
        List<Information> list = new ArrayList<>();
        if (array == null) return list;
        for (int i = 0; i < array.length(); i++) {
            Information item = fromJson(array.optJSONObject(i));
            if (item != null) list.add(item);
        }
        return list;
    }

    /**
     * One page (MyApplication.pageSize items) of a category's information: POST
     * {apiHostname}/getInformationList with category (code, or numeric id before apiVersion 6) and
     * page (from 0). Path chosen here (none is written elsewhere). Reply: data [Information].
     */
    public static void loadByCategory(Context context, String categoryCode, int page, String tag, final InformationListCallback callback) {
        ContentRequest.send(context, "/getInformationList", ContentRequest.params("category", categoryCode, "page", String.valueOf(page)), tag, new ContentReplyListener(context) {
            @Override
            void onData(JSONObject reply) throws JSONException {
                if (callback != null) callback.onInformationListLoaded(fromJsonArray(reply.optJSONArray("data")), null);
            }

            @Override
            void onError(ApiError error) {
                if (callback != null) callback.onInformationListLoaded(null, error);
            }
        });
    }

    /**
     * One information item by code (numeric id before apiVersion 6): POST
     * {apiHostname}/getInformation with information. Path chosen here. Reply: data {Information}.
     */
    public static void loadDetail(Context context, String code, String tag, final InformationCallback callback) {
        ContentRequest.send(context, "/getInformation", ContentRequest.params("information", code), tag, new ContentReplyListener(context) {
            @Override
            void onData(JSONObject reply) throws JSONException {
                if (callback != null) callback.onInformationLoaded(fromJson(reply.optJSONObject("data")), null);
            }

            @Override
            void onError(ApiError error) {
                if (callback != null) callback.onInformationLoaded(null, error);
            }
        });
    }

    /**
     * One page of the information whose title or text contains keyword: POST
     * {apiHostname}/searchInformation with search and page (from 0). Path chosen here. Reply:
     * data [Information].
     */
    public static void search(Context context, String keyword, int page, String tag, final InformationListCallback callback) {
        ContentRequest.send(context, "/searchInformation", ContentRequest.params("search", keyword, "page", String.valueOf(page)), tag, new ContentReplyListener(context) {
            @Override
            void onData(JSONObject reply) throws JSONException {
                if (callback != null) callback.onInformationListLoaded(fromJsonArray(reply.optJSONArray("data")), null);
            }

            @Override
            void onError(ApiError error) {
                if (callback != null) callback.onInformationListLoaded(null, error);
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
        dest.writeString(title);
        dest.writeString(detail);
        dest.writeString(description);
        dest.writeParcelable(image, flags);
        dest.writeInt(images == null ? 0 : 1);
        if (images != null) dest.writeTypedList(images);
        dest.writeInt(imageScaleMode);
    }
}
