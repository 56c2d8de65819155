/*
 * Creates a saved address from six text fields: name, email, telephone, address, latitude and
 * longitude. Each is sent as a form field of the same name. The headers carry the API key and the
 * session token, as in the other address requests.
 */
package com.garronia.model;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;
import com.garronia.util.ModuleResolver;

import java.util.HashMap;
import java.util.Map;

final class AddUserAddressRequest extends StringRequest {
    final String name;
    final String email;
    final String telephone;
    final String address;
    final String latitude;
    final String longitude;
    /**
     * Latitude and longitude come in as strings and go out untouched, so their number format is
     * whatever the caller produced.
     */
    AddUserAddressRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener,
                          String name, String email,
                          String telephone, String address,
                          String latitude, String longitude) {
        super(method, url, listener, errorListener);
        this.name = name;
        this.email = email;
        this.telephone = telephone;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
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
        // A HashMap is used, so the order of the form fields in the body is not fixed.
        Map<String,String> params = new HashMap<String, String>();
        params.put("name", name);
        params.put("email", email);
        params.put("telephone", telephone);
        params.put("address", address);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        return params;
    }
}
