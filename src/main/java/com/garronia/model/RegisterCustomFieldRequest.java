/*
 * A Volley string request that registers a user. It authenticates with the API key and application
 * token. The body is built from the UserAccount's fixed fields plus a free-form map of custom
 * fields, each converted to a string by its type: arrays become JSON array text, dates are
 * formatted and everything else is trimmed text.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

final class RegisterCustomFieldRequest extends StringRequest {
    final Context context;
    final UserAccount profile;
    /**
     * This is a raw map of custom fields. Its values may be String[], Date or any other object,
     * and each is converted by type in getParams.
     */
    final Map params;

    RegisterCustomFieldRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener,
                               Context context,
                               UserAccount profile,
                               Map params) {
        super(method, url, listener, errorListener);
        this.context = context;
        this.profile = profile;
        this.params = params;
    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> params = new HashMap<String, String>();

        // Api key
        params.put("Authorization", MyApplication.getInstance().apiKey);

        // Token key
        params.put("Token", MyApplication.getInstance().tokenName);

        return params;
    }

    @Override
    protected Map<String, String> getParams() {
        Map params = new HashMap<String, String>();
        MyApplication application = (MyApplication) context.getApplicationContext();
        // With this pattern, the month is padded to two digits but the day is not, so single-digit
        // days produce a one-digit day field.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("y-MM-d", Locale.US);

        // trim is called on these four profile fields, so each must be non-null when the request
        // builds its body.
        params.put("name", this.profile.name.trim());
        params.put("lastname", this.profile.lastname.trim());
        params.put("telephone", this.profile.telephone.trim());
        params.put("email", this.profile.email.trim());

        params.put("password", this.profile.password);
        params.put("fb_id", this.profile.fbId);

        params.put("type", "android");
        // As in the login requests, device_token falls back to an empty string.
        params.put("device_token", application.registrationId == null ? "" : application.registrationId);
        params.put("sex", String.valueOf(this.profile.sex));
        // The member code, when the shop asks for one on the register form.
        if (this.profile.code != null && !this.profile.code.equals("")) {
            params.put("code", this.profile.code);
        }

        // dob is sent only when it is non-null and non-empty; otherwise the key is left out of the
        // body.
        if (this.profile.dob != null && !this.profile.dob.equals("")) {
            params.put("dob", this.profile.dob);
        }

        // Custom Fields
        for (Map.Entry entry : ((Set<Map.Entry>) this.params.entrySet())) {
            // Custom fields are added after the fixed fields, so a custom key equal to a fixed
            // one, such as name, replaces that fixed value.
            if (entry.getValue() instanceof String[]) {
                // Start by building a JSON Array
                String[] values = (String[]) entry.getValue();
                JSONArray entryArray = new JSONArray();
                for (int i = 0; i < values.length; i++) {
                    entryArray.put(values[i]);
                }
                // For example, a value of {"a","b"} is sent as the text ["a","b"].
                params.put(entry.getKey(), entryArray.toString());
            } else if (entry.getValue() instanceof Date) {
                Date value = (Date) entry.getValue();
                if (value == null) {
                    params.put(entry.getKey(), "");
                } else {
                    params.put(entry.getKey(), dateFormatter.format(value) == null ? "" : dateFormatter.format(value));
                }
            } else {
                // All other values are sent as their toString text with surrounding whitespace
                // removed.
                params.put(entry.getKey(), entry.getValue().toString().trim());
            }
        }
        return params;
    }
}
