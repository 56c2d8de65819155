/*
 * A Volley string request for Facebook login. It sends the API key and application token as
 * headers. The body carries email, fb_id, name, lastname, the device registration id and the
 * platform type. All user values are captured at construction; Context is kept only to reach
 * MyApplication when the parameters are built.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;

import java.util.HashMap;
import java.util.Map;

final class FacebookLoginRequest extends StringRequest {
    final Context context;
    final String email;
    final String facebookId;
    final String name;
    final String lastName;

    FacebookLoginRequest(int method, String url, Response.Listener listener,
                         Response.ErrorListener errorListener,
                         Context context, String email,
                         String facebookId, String name, String lastName) {
        super(method, url, listener, errorListener);
        this.context = context;
        this.email = email;
        this.facebookId = facebookId;
        this.name = name;
        this.lastName = lastName;
    }

    @Override
    public Map<String, String> getHeaders() {
        // This map holds headers. Like email login, it uses the application tokenName and not a
        // session token.
        HashMap<String, String> params = new HashMap<String, String>();
        // Api key
        params.put("Authorization", MyApplication.getInstance().apiKey);

        // Token key
        params.put("Token", MyApplication.getInstance().tokenName);

        return params;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        MyApplication application = (MyApplication) context.getApplicationContext();

        params.put("email", this.email);
        // The user fields are put unchanged and untrimmed, unlike the registration request, which
        // trims its text fields.
        params.put("fb_id", this.facebookId);
        params.put("name", this.name);
        params.put("lastname", this.lastName);

        // Device id & type
        params.put("device_token", application.registrationId == null ? "" : application.registrationId);
        // device_token above falls back to an empty string when no registration id exists.
        params.put("type", "android");
        return params;
    }
}
