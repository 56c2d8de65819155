/*
 * A Volley string request for email login. It sends the API key and application token as headers.
 * The body carries the email, a password transformed together with the application salt, the
 * device registration id and the platform type. Context is kept only so getParams can reach
 * MyApplication for the salt and registration id.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;

import java.util.HashMap;
import java.util.Map;

final class LoginRequest extends StringRequest {
    final Context context;
    final String email;
    final String password;

    LoginRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener,
                 Context context, String email, String password) {
        super(method, url, listener, errorListener);
        this.context = context;
        this.email = email;
        this.password = password;
    }

    @Override
    public Map<String, String> getHeaders() {
        // This map holds headers despite its name. The Token header uses the application tokenName
        // rather than the session token read by other requests.
        HashMap<String, String> params = new HashMap<String, String>();

        // Api key
        params.put("Authorization", MyApplication.getInstance().apiKey);

        // Token key
        params.put("Token", MyApplication.getInstance().tokenName);

        return params;
    }

    @Override
    protected Map<String, String> getParams() {
        // The password string is concatenated with saltKey in that order, password first, before
        // the transform is applied.
        Map<String, String> params = new HashMap<String, String>();
        MyApplication application = (MyApplication) context.getApplicationContext();

        params.put("email", this.email);
        // password is hashed together with the application's salt
        params.put("password", co.common.util.android.RandomStrings.hash(this.password.concat(application.saltKey)));

        // Device id & type
        params.put("device_token", application.registrationId == null ? "" : application.registrationId);
        // device_token above is sent as an empty string when there is no registration id, rather
        // than being left out.
        params.put("type", "android");

        return params;
    }
}
