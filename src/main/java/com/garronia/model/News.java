/*
 * One news item and the calls that load news. JSON keys: id (int, the numeric id of settings
 * older than version 6), uuid (its code, used from version 6 on), title, detail (short plain text
 * for lists), content (the HTML body), created_at, url, image {s,m,l,o}, images [GalleryImage],
 * image_scale_mode (1 = fit the image inside its view, else crop to fill).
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

public class News implements Parcelable {
    public static final Parcelable.Creator<News> CREATOR = new Parcelable.Creator<News>() {
        @Override
        public News createFromParcel(Parcel source) {
            return new News(source);
        }

        @Override
        public News[] newArray(int size) {
            return new News[size];
        }
    };

    public int id;
    public String uid;
    public String title;
    public String detail;
    public String content;
    public String createdAt;
    public String url;
    public CustomImage image;
    public List<GalleryImage> images;
    public int imageScaleMode;

    public News() {
    }

    News(Parcel in) {
        id = in.readInt();
        uid = in.readString();
        title = in.readString();
        detail = in.readString();
        content = in.readString();
        createdAt = in.readString();
        url = in.readString();
        image = in.readParcelable(CustomImage.class.getClassLoader());
        if (in.readInt() == 1) {
            images = in.createTypedArrayList(GalleryImage.CREATOR);
        }
        imageScaleMode = in.readInt();
    }

    public static News fromJson(JSONObject json) {
        if (json == null) return null;
        News news = new News();
        news.id = json.optInt("id");
        news.uid = json.optString("uuid");
        news.title = json.optString("title");
        news.detail = json.optString("detail");
        news.content = json.optString("content");
        news.createdAt = json.optString("created_at");
        news.url = json.optString("url");
        news.image = CustomImage.fromJson(json.optJSONObject("image"));
        news.images = GalleryImage.fromJsonArray(json.optJSONArray("images"));
        news.imageScaleMode = json.optInt("image_scale_mode");
        return news;
    }

    public static List<News> fromJsonArray(JSONArray array) {
        List<News> list = new ArrayList<>();
        if (array == null) return list;
        for (int i = 0; i < array.length(); i++) {
            News news = fromJson(array.optJSONObject(i));
            if (news != null) list.add(news);
        }
        return list;
    }

    /**
     * One page (MyApplication.pageSize items) of a category's news: POST {apiHostname}/getNewsList
     * with category (id or code; "0" means every category) and page (from 0). No path for this is
     * written elsewhere in the app, so /getNewsList was chosen. Reply: data [News].
     */
    public static void fetchList(Context context, String categoryId, int page, String tag, final NewsListListener listener) {
        ContentRequest.send(context, "/getNewsList",
                ContentRequest.params("category", categoryId, "page", String.valueOf(page)), tag, new ContentReplyListener(context) {
            @Override
            void onData(JSONObject reply) throws JSONException {
                if (listener != null) listener.onResult(fromJsonArray(reply.optJSONArray("data")), null);
            }

            @Override
            void onError(ApiError error) {
                if (listener != null) listener.onResult(null, error);
            }
        });
    }

    /**
     * One news item by uuid (numeric id before settings version 6): POST {apiHostname}/getNews with
     * news. The path was chosen here (none is written elsewhere). Reply: data {News}.
     */
    public static void fetchDetail(Context context, String id, String tag, final NewsDetailListener listener) {
        ContentRequest.send(context, "/getNews", ContentRequest.params("news", id), tag, new ContentReplyListener(context) {
            @Override
            void onData(JSONObject reply) throws JSONException {
                if (listener != null) listener.onResult(fromJson(reply.optJSONObject("data")), null);
            }

            @Override
            void onError(ApiError error) {
                if (listener != null) listener.onResult(null, error);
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
        dest.writeString(uid);
        dest.writeString(title);
        dest.writeString(detail);
        dest.writeString(content);
        dest.writeString(createdAt);
        dest.writeString(url);
        dest.writeParcelable(image, flags);
        dest.writeInt(images == null ? 0 : 1);
        if (images != null) dest.writeTypedList(images);
        dest.writeInt(imageScaleMode);
    }
}
