/*
 * Success and error listener in one for the media model calls that have no listener classes of
 * their own (radio categories, live stream, locations and location categories). It hides the
 * calling screen's progress dialog, then hands a {"status":1,"data":..} reply to onSuccess, or an
 * ApiError (status 0 or missing, a body that is not JSON, or a Volley failure) to onFailure.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

abstract class MediaReplyListener implements Response.Listener<String>, Response.ErrorListener {
    final Context context;

    MediaReplyListener(Context context) {
        this.context = context;
    }

    abstract void onSuccess(JSONObject reply);

    abstract void onFailure(ApiError error);

    private void hideProgress() {
        if (context instanceof AbstractFragmentActivity) {
            ((AbstractFragmentActivity) context).showProgress(false);
        } else if (context instanceof AbstractActivity) {
            ((AbstractActivity) context).showProgress(false);
        }
    }

    @Override
    public void onResponse(String response) {
        hideProgress();
        JSONObject reply;
        try {
            reply = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
            onFailure(new ApiError(context.getString(R.string.json_parse_error)));
            return;
        }
        if (reply.optInt("status") == 0) {
            onFailure(new ApiError(context, reply));
        } else {
            onSuccess(reply);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        hideProgress();
        onFailure(new ApiError(context, error));
    }
}
