/*
 * Volley POST request of the model calls that have no request class of their own (content
 * categories, products and product categories, shipping method). It form-encodes the given fields
 * and sends the Authorization (API key) and Token headers: the logged-in member's session token, or
 * the application's anonymous token name ("token") when nobody is logged in, so the server keeps a
 * cart per device and per member.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;
import com.garronia.util.ModuleResolver;

import java.util.HashMap;
import java.util.Map;

final class ContentRequest extends StringRequest {
    private final Map<String, String> params;

    ContentRequest(String url, Map<String, String> params, ContentReplyListener listener) {
        this(url, params, listener, listener);
    }

    ContentRequest(String url, Map<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, listener, errorListener);
        this.params = params == null ? new HashMap<String, String>() : params;
        setShouldCache(false);
    }

    /**
     * The Token header value: the session token of the logged-in member, else the anonymous token.
     */
    static String token() {
        UserAccount account = ModuleResolver.appConfig;
        if (account != null && account.sessionToken != null && !account.sessionToken.isEmpty()) {
            return account.sessionToken;
        }
        return MyApplication.getInstance().tokenName;
    }

    /**
     * Shows or hides the progress indicator when the context is one of the two base activities.
     */
    static void showProgress(Context context, boolean show) {
        if (context instanceof AbstractFragmentActivity) {
            ((AbstractFragmentActivity) context).showProgress(show);
        } else if (context instanceof AbstractActivity) {
            ((AbstractActivity) context).showProgress(show);
        }
    }

    /**
     * Posts params to apiHostname + path (path starts with "/") and queues the request under tag.
     * The listener hides the progress indicator shown here.
     */
    static void send(Context context, String path, Map<String, String> params, String tag, ContentReplyListener listener) {
        send(context, path, params, tag, listener, listener);
    }

    /**
     * The same with a separate reply and failure listener (the existing model listeners, which
     * hide the progress indicator themselves).
     */
    static void send(Context context, String path, Map<String, String> params, String tag,
                     Response.Listener<String> listener, Response.ErrorListener errorListener) {
        showProgress(context, true);
        String url = MyApplication.getInstance().apiHostname + path;
        MyApplication.getInstance().addToRequestQueue(new ContentRequest(url, params, listener, errorListener), tag);
    }

    /**
     * Form fields ids[0], ids[1], ... for a list of ids.
     */
    static Map<String, String> idParams(String[] ids) {
        Map<String, String> params = new HashMap<>();
        if (ids != null) {
            for (int i = 0; i < ids.length; i++) {
                params.put("ids[" + i + "]", ids[i] == null ? "" : ids[i].trim());
            }
        }
        return params;
    }

    /**
     * Form fields from key, value pairs; a null value is sent as "".
     */
    static Map<String, String> params(String... keysAndValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1] == null ? "" : keysAndValues[i + 1]);
        }
        return params;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", MyApplication.getInstance().apiKey);
        headers.put("Token", token());
        return headers;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> body = new HashMap<>();
        // Volley cannot encode a null value, so a missing value goes as an empty field.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return body;
    }
}
