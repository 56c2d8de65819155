/*
 * One push notification the shop sent, as listed by the notification screen: its message, an
 * optional image, and what it points to (type 1 product, 2 news, 3 coupon, 4 information,
 * 5 ebook, 6 event, 7 gallery, 8 point item; refId is that item's id). fetch loads one page of
 * them for this device.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;
import com.garronia.util.ModuleResolver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Notification {
    public int id;
    public int type;
    public String refId = "";
    public String message = "";
    public CustomImage image;
    public String created = "";

    public static Notification fromJson(JSONObject jsonObject) {
        if (jsonObject == null) return null;

        Notification notification = new Notification();
        notification.id = jsonObject.optInt("id");
        notification.type = jsonObject.optInt("type");
        notification.refId = jsonObject.optString("ref_id", "");
        notification.message = jsonObject.optString("message", "");
        notification.created = jsonObject.optString("created", "");
        // A missing or null image leaves the field null; the list then shows the placeholder.
        if (!jsonObject.isNull("image") && jsonObject.optJSONObject("image") != null)
            notification.image = CustomImage.fromJson(jsonObject.optJSONObject("image"));
        return notification;
    }

    public static List<Notification> fromJsonArray(JSONArray jsonArray) {
        List<Notification> list = new ArrayList<>();
        if (jsonArray == null) return list;
        for (int i = 0; i < jsonArray.length(); i++) {
            Notification notification = fromJson(jsonArray.optJSONObject(i));
            if (notification != null) list.add(notification);
        }
        return list;
    }

    /**
     * Loads page `page` (0-based, MyApplication.pageSize per page) of the notifications sent to
     * this shop's devices, newest first. No path for this is written elsewhere in the app, so it
     * uses POST {apiHostname}/getNotificationList with form page, device_token (the push
     * registration id), device_type=android; reply data is an array of notifications.
     */
    public static void fetch(final Context context, final int page, String tag, final NotificationListCallback callback) {
        final MyApplication app = MyApplication.getInstance();
        String url = String.format("%s/getNotificationList", app.apiHostname);
        showProgress(context, true);

        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        showProgress(context, false);
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.optInt("status") == 0) {
                                if (callback != null) callback.onNotificationsLoaded(null, new ApiError(context, json));
                            } else {
                                List<Notification> list = fromJsonArray(json.optJSONArray("data"));
                                if (callback != null) callback.onNotificationsLoaded(list, null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (callback != null) callback.onNotificationsLoaded(null,
                                    new ApiError(context.getString(R.string.json_parse_error)));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showProgress(context, false);
                        if (callback != null) callback.onNotificationsLoaded(null, new ApiError(context, error));
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", app.apiKey);
                headers.put("Token", ModuleResolver.appConfig != null && ModuleResolver.appConfig.sessionToken != null
                        ? ModuleResolver.appConfig.sessionToken : app.tokenName);
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("page", String.valueOf(page));
                params.put("device_token", app.registrationId == null ? "" : app.registrationId);
                params.put("device_type", "android");
                return params;
            }
        };
        request.setShouldCache(false);
        app.addToRequestQueue(request, tag);
    }

    private static void showProgress(Context context, boolean show) {
        if (context instanceof AbstractFragmentActivity) {
            ((AbstractFragmentActivity) context).showProgress(show);
        } else if (context instanceof AbstractActivity) {
            ((AbstractActivity) context).showProgress(show);
        }
    }
}
