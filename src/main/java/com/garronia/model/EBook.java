/*
 * One e-book (a PDF with a cover) and the calls that load e-books. JSON keys: id (int), uid (its
 * code), version (int, raised when the PDF changes, so a stored download is replaced), name, detail
 * (HTML), file_url (the PDF), image {s,m,l,o}, image_scale_mode (1 = fit the cover).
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

public class EBook implements Parcelable {
    public static final Parcelable.Creator CREATOR = new EBookCreator();

    public int id;
    public String uid;
    public int version;
    public String name;
    public String detail;
    public String fileUrl;
    public CustomImage image;
    public int imageScaleMode;

    public EBook() {
    }

    EBook(Parcel in) {
        id = in.readInt();
        uid = in.readString();
        version = in.readInt();
        name = in.readString();
        detail = in.readString();
        fileUrl = in.readString();
        image = in.readParcelable(CustomImage.class.getClassLoader());
        imageScaleMode = in.readInt();
    }

    /**
     * Returns null for null input; missing keys give 0, "" or null.
     */
    public static EBook fromJson(JSONObject json) {
        if (json == null) return null;
        EBook eBook = new EBook();
        eBook.id = json.optInt("id");
        eBook.uid = json.optString("uid");
        eBook.version = json.optInt("version");
        eBook.name = json.optString("name");
        eBook.detail = json.optString("detail");
        eBook.fileUrl = json.optString("file_url");
        eBook.image = CustomImage.fromJson(json.optJSONObject("image"));
        eBook.imageScaleMode = json.optInt("image_scale_mode");
        return eBook;
    }

    /**
     * Returns an empty list for null input; entries that are not objects are skipped.
     */
    public static List<EBook> fromJsonArray(JSONArray array) {
        List<EBook> list = new ArrayList<>();
        if (array == null) return list;
        for (int i = 0; i < array.length(); i++) {
            EBook item = fromJson(array.optJSONObject(i));
            if (item != null) list.add(item);
        }
        return list;
    }

    /**
     * One page (MyApplication.pageSize items) of a category's e-books: POST
     * {apiHostname}/getEBookList with page (from 0) and category (key, or numeric id before
     * apiVersion 6). Path chosen here (none is written elsewhere). Reply: data [EBook].
     */
    public static void fetchList(Context context, String category, int page, String tag, EBookListCallback callback) {
        ContentRequest.send(context, "/getEBookList", ContentRequest.params("page", String.valueOf(page), "category", category), tag,
                new EBookListResponseListener(context, callback), new EBookListErrorListener(context, callback));
    }

    /**
     * One e-book by uid (numeric id before apiVersion 6): POST {apiHostname}/getEBook with ebook.
     * Path chosen here. Reply: data {EBook}.
     */
    public static void fetchDetail(Context context, String id, String tag, EBookCallback callback) {
        String url = MyApplication.getInstance().apiHostname + "/getEBook";
        ContentRequest.showProgress(context, true);
        StringRequest request = new EBookRequest(Request.Method.POST, url,
                new EBookResponseListener(context, callback), new EBookErrorListener(context, callback), id);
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
        dest.writeString(uid);
        dest.writeInt(version);
        dest.writeString(name);
        dest.writeString(detail);
        dest.writeString(fileUrl);
        dest.writeParcelable(image, flags);
        dest.writeInt(imageScaleMode);
    }
}
