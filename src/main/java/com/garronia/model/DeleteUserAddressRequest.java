/*
 * Deletes one saved address. The string given to the constructor goes out as the single
 * user_address form field, next to the API key and session token headers. Volley reads getParams
 * only when it builds a body, so this value is sent only for methods that carry one, such as POST.
 */
package com.garronia.model;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;
import com.garronia.util.ModuleResolver;

import java.util.HashMap;
import java.util.Map;

final class DeleteUserAddressRequest extends StringRequest {
    final String userAddress;
    DeleteUserAddressRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String userAddress) {
        super(method, url, listener, errorListener);
        this.userAddress = userAddress;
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
        Map<String,String> params = new HashMap<String, String>();
        params.put("user_address", userAddress);
        return params;
    }
}
