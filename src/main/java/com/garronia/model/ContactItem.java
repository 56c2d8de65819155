/*
 * One entry of a contact list (Calling and ContactUs screens): a name, an action type and the
 * value the action uses, and the call that loads a category's entries. type is one of calling,
 * dial (value: a phone number), email (an address), website (a URL opened in the app), browser (a
 * URL opened outside), line (a LINE id) or other. JSON keys: name, type, value, image {s,m,l,o}
 * (an icon; absent means the type's built-in icon). telephone is the value under the name some
 * adapters read.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ContactItem {
    public String name = "";
    public String type = "";
    public String value = "";
    public String telephone = "";
    public CustomImage image;

    public ContactItem() {
    }

    /**
     * Returns null for null input; missing texts are "" and a missing image is null.
     */
    public static ContactItem parse(JSONObject json) {
        if (json == null) return null;
        ContactItem item = new ContactItem();
        item.name = json.optString("name");
        item.type = json.optString("type");
        item.value = json.optString("value");
        item.telephone = item.value;
        item.image = CustomImage.fromJson(json.optJSONObject("image"));
        return item;
    }

    /**
     * Returns an empty list for null input; entries that are not objects are skipped.
     */
    public static List<ContactItem> parseList(JSONArray array) {
        List<ContactItem> list = new ArrayList<>();
        if (array == null) return list;
        for (int i = 0; i < array.length(); i++) {
            ContactItem item = parse(array.optJSONObject(i));
            if (item != null) list.add(item);
        }
        return list;
    }

    /**
     * The entries of one contact-us category ("0" = the shop's main list): POST
     * {apiHostname}/getContacts with category. Path chosen here (none is written elsewhere).
     * Reply: data [ContactItem].
     */
    public static void loadContacts(Context context, String categoryId, String tag, ContactListCallback callback) {
        String url = MyApplication.getInstance().apiHostname + "/getContacts";
        YoutubeVideo.showProgress(context);
        StringRequest request = new CategoryParamRequest(Request.Method.POST, url,
                new ListResponseHandler(context, callback), new ListErrorHandler(context, callback), categoryId);
        request.setShouldCache(false);
        MyApplication.getInstance().addToRequestQueue(request, tag);
    }

    /**
     * The same call as loadContacts, under the name ContactUs01 uses.
     */
    public static void fetchItems(Context context, String categoryId, String tag, ContactListCallback callback) {
        loadContacts(context, categoryId, tag, callback);
    }
}
