/*
 * Sends a password change with three form fields, old_password, new_password and conf_password,
 * plus the API key and session token headers.
 */
package com.garronia.model;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;
import com.garronia.util.ModuleResolver;

import java.util.HashMap;
import java.util.Map;

final class ChangePasswordRequest extends StringRequest {
    final String oldPassword;
    final String newPassword;
    final String confPassword;
    /**
     * The three values are stored exactly as given. Nothing here compares the new password with
     * its confirmation or checks either one for null.
     */
    ChangePasswordRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener,
                          String oldPassword, String newPassword, String confPassword) {
        super(method, url, listener, errorListener);
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.confPassword = confPassword;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", MyApplication.getInstance().apiKey);
        headers.put("Token", ModuleResolver.appConfig.sessionToken);
        return headers;
    }

    @Override
    protected Map<String,String> getParams(){
        // Volley encodes these fields into a URL-encoded form body, so the passwords travel in the
        // request body rather than in the URL.
        Map<String,String> params = new HashMap<String, String>();
        params.put("old_password", oldPassword);
        params.put("new_password", newPassword);
        params.put("conf_password", confPassword);
        return params;
    }
}
