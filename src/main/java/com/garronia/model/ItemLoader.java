/*
 * Holds a poster's id, uuid, name and optional image read from JSON, and starts the network call
 * that loads one poster by id. fetchPoster shows progress, builds a PosterRequest whose two
 * listeners hide it again, and queues it. PosterResponseListener then calls fromJson on the "data"
 * object of the reply.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Request;
import com.garronia.application.MyApplication;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

import org.json.JSONObject;

public class ItemLoader {
    public int id;
    public String uuid;
    public String name;
    public CustomImage image;

    public static ItemLoader fromJson(JSONObject jsonObject) {
        // A missing "data" object yields null, which the callback receives as the result.
        if (jsonObject == null) return null;

        ItemLoader item = new ItemLoader();
        // Absent fields fall back to 0 for id and to an empty string for uuid and name.
        item.id = jsonObject.optInt("id");
        item.uuid = jsonObject.optString("uuid");
        item.name = jsonObject.optString("name", "");
        // The image stays null when the key is missing or holds JSON null.
        if (!jsonObject.isNull("image"))
            item.image = CustomImage.fromJson(jsonObject.optJSONObject("image"));
        return item;
    }

    public static void fetchPoster(Context context, String posterId, String tag, ItemLoadCallback callback) {
        // The endpoint path is appended to apiHostname with a slash between them.
        String url = String.format("%s/posterByID", MyApplication.getInstance().apiHostname);
        if (context instanceof AbstractFragmentActivity) {
            ((AbstractFragmentActivity) context).showProgress(true);
        } else if (context instanceof AbstractActivity) {
            ((AbstractActivity) context).showProgress(true);
        }
        PosterRequest request = new PosterRequest(Request.Method.POST, url,
                new PosterResponseListener(context, callback),
                new PosterErrorListener(context, callback),
                posterId);
        request.setShouldCache(false);
        MyApplication.getInstance().addToRequestQueue(request, tag);
    }
}
