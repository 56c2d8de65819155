/*
 * Reply handler of a ContentRequest. It hides the hosting activity's progress indicator, reads the
 * {"status":..,"data":..} envelope and hands the whole reply to onData when status is non-zero.
 * A zero or missing status, a body that is not JSON, a parse failure in onData and a transport
 * failure all end in onError with an ApiError.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

import org.json.JSONException;
import org.json.JSONObject;

abstract class ContentReplyListener implements Response.Listener<String>, Response.ErrorListener {
    final Context context;

    ContentReplyListener(Context context) {
        this.context = context;
    }

    /**
     * Builds the result from a successful reply and reports it.
     */
    abstract void onData(JSONObject reply) throws JSONException;

    /**
     * Reports a failure.
     */
    abstract void onError(ApiError error);

    @Override
    public void onResponse(String response) {
        ContentRequest.showProgress(context, false);
        try {
            JSONObject json = new JSONObject(response);
            if (json.optInt("status") == 0) {
                onError(new ApiError(context, json));
            } else {
                onData(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            onError(new ApiError(context.getString(R.string.json_parse_error)));
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ContentRequest.showProgress(context, false);
        onError(new ApiError(context, error));
    }
}
