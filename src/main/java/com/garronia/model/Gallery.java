/*
 * One picture of a gallery album and the call that loads an album's pictures. JSON keys: id
 * (int), name, image {s,m,l,o}.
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

public class Gallery implements Parcelable {
    public static final Parcelable.Creator<Gallery> CREATOR = new Parcelable.Creator<Gallery>() {
        @Override
        public Gallery createFromParcel(Parcel source) {
            return new Gallery(source);
        }

        @Override
        public Gallery[] newArray(int size) {
            return new Gallery[size];
        }
    };

    private int id;
    private String name;
    private CustomImage image;

    public Gallery() {
    }

    Gallery(Parcel in) {
        id = in.readInt();
        name = in.readString();
        image = in.readParcelable(CustomImage.class.getClassLoader());
    }

    /**
     * Returns null for null input; missing keys give 0, "" or null.
     */
    public static Gallery fromJson(JSONObject json) {
        if (json == null) return null;
        Gallery gallery = new Gallery();
        gallery.id = json.optInt("id");
        gallery.name = json.optString("name");
        gallery.image = CustomImage.fromJson(json.optJSONObject("image"));
        return gallery;
    }

    /**
     * Returns an empty list for null input; entries that are not objects are skipped.
     */
    public static List<Gallery> fromJsonArray(JSONArray array) {
        List<Gallery> list = new ArrayList<>();
        if (array == null) return list;
        for (int i = 0; i < array.length(); i++) {
            Gallery item = fromJson(array.optJSONObject(i));
            if (item != null) list.add(item);
        }
        return list;
    }

    /**
     * Every picture of one album: POST {apiHostname}/getGalleryList with category (the album id).
     * Path chosen here (none is written elsewhere). Reply: data [Gallery].
     */
    public static void loadGalleries(Context context, String categoryId, String tag, final GalleryListCallback callback) {
        ContentRequest.send(context, "/getGalleryList", ContentRequest.params("category", categoryId), tag, new ContentReplyListener(context) {
            @Override
            void onData(JSONObject reply) throws JSONException {
                if (callback != null) callback.onGalleriesLoaded(fromJsonArray(reply.optJSONArray("data")), null);
            }

            @Override
            void onError(ApiError error) {
                if (callback != null) callback.onGalleriesLoaded(null, error);
            }
        });
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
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
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeParcelable(image, flags);
    }
}
