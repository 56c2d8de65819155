/*
 * A Volley string request that updates a signed-in user's profile. It authenticates with the API
 * key and the session token. The body has name, lastname, telephone, type, device token, sex, an
 * optional dob, and custom fields converted by type: arrays become JSON array text, dates are
 * formatted and everything else is trimmed text. Email, password and fb_id are not sent.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;
import com.garronia.util.ModuleResolver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

final class EditCustomFieldRequest extends StringRequest {
    final Context context;
    final UserAccount profile;
    final Map params;

    EditCustomFieldRequest(int method, String url, Response.Listener listener,
                           Response.ErrorListener errorListener,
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
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", MyApplication.getInstance().apiKey);
        // This reads appConfig directly, so a session must be loaded before the request is sent.
        headers.put("Token", ModuleResolver.appConfig.sessionToken);
        return headers;
    }

    @Override
    protected Map<String, String> getParams() {
        Map params = new HashMap<String, String>();
        MyApplication application = (MyApplication) context.getApplicationContext();
        // The pattern pads the month to two digits but leaves the day unpadded.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("y-MM-d", Locale.US);
        // trim is called on these profile fields, so each must be non-null.
        params.put("name", this.profile.name.trim());
        params.put("lastname", this.profile.lastname.trim());
        params.put("telephone", this.profile.telephone.trim());
        params.put("type", "android");
        params.put("device_token", application.registrationId);
        params.put("sex", String.valueOf(this.profile.sex));

        // dob is left out entirely when it is null or empty, rather than sent blank.
        if (this.profile.dob != null && !this.profile.dob.equals("")) {
            params.put("dob", this.profile.dob);
        }

        // Custom Fields
        for (Map.Entry entry : ((Set<Map.Entry>) this.params.entrySet())) {
            // Custom entries are put after the fixed fields, so a matching key such as sex
            // overrides the fixed value.
            if (entry.getValue() instanceof String[]) {

                // Start by building a JSON Array
                String[] values = (String[]) entry.getValue();
                JSONArray entryArray = new JSONArray();
                for (int i = 0; i < values.length; i++) {
                    entryArray.put(values[i]);
                }

                // For example, {"x","y"} is stored as the text ["x","y"].
                params.put(entry.getKey(), entryArray.toString());
            } else if (entry.getValue() instanceof Date) {
                Date value = (Date) entry.getValue();
                if (value == null) {
                    params.put(entry.getKey(), "");
                } else {
                    params.put(entry.getKey(), dateFormatter.format(value) == null ? "" : dateFormatter.format(value));
                }
            } else {
                // All other values are sent as trimmed toString text.
                params.put(entry.getKey(), entry.getValue().toString().trim());
            }
        }
        return params;
    }
}
