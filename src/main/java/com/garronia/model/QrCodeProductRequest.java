/*
 * Sends QR code text as the "qrcode_content" form field, with the app's API key and token headers.
 * The reply is handled by the listeners supplied by the caller.
 */
package com.garronia.model;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.garronia.application.MyApplication;

import java.util.HashMap;
import java.util.Map;

final class QrCodeProductRequest extends StringRequest {
    final String qrCodeContent;

    QrCodeProductRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String qrCodeContent) {
        super(method, url, listener, errorListener);
        this.qrCodeContent = qrCodeContent;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", MyApplication.getInstance().apiKey);
        headers.put("Token", MyApplication.getInstance().tokenName);
        return headers;
    }

    @Override
    protected Map<String, String> getParams()
    {
        Map<String, String> map = new HashMap<>();
        // The content is put in unchanged; Volley URL-encodes it when the body is built, and only
        // for methods that carry a body.
        map.put("qrcode_content", qrCodeContent);

        return map;
    }
}
