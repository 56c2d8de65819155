package com.garronia.model;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;

import org.json.JSONObject;

/**
 * An error to show the user: the server's {"status":0,"error":{"code","message"}} reply, a
 * Volley failure, or a local message. code is a String because callers compare it with
 * MyApplication's serverErrorCode, loginErrorCode and sessionExpiredCode.
 */
public class ApiError {
    public String code = "";
    public String message = "";

    public ApiError(String message) {
        this.message = message;
    }

    public ApiError(Context context, String code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Reads error.code and error.message of a reply whose status is 0 or missing. A reply without
     * an error object gets the server error code and the generic parse message.
     */
    public ApiError(Context context, JSONObject reply) {
        JSONObject error = reply == null ? null : reply.optJSONObject("error");
        if (error != null) {
            code = error.optString("code");
            message = error.optString("message");
        } else {
            code = MyApplication.getInstance().serverErrorCode;
            message = context.getString(R.string.json_parse_error);
        }
    }

    /**
     * A reply body that holds the server's error envelope keeps its code and message; a failure
     * without a reply is a network error.
     */
    public ApiError(Context context, VolleyError volleyError) {
        NetworkResponse response = volleyError == null ? null : volleyError.networkResponse;
        if (response != null && response.data != null) {
            try {
                JSONObject error = new JSONObject(new String(response.data, "UTF-8")).getJSONObject("error");
                code = error.optString("code");
                message = error.optString("message");
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (volleyError instanceof NoConnectionError || volleyError instanceof TimeoutError || response == null) {
            message = context.getString(R.string.network_unavailable_desc);
        } else {
            code = MyApplication.getInstance().serverErrorCode;
            message = context.getString(R.string.error_service_unavailable);
        }
    }
}
