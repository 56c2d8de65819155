/*
 * Parses a reply whose payload is a single string and passes it to an AuthorizeCallback. The host
 * screen's progress indicator is hidden first. A "status" of 0 then produces an ApiError built
 * from the body. Any other status passes the "data" string with a null error, and text that is not
 * JSON produces a parse-error ApiError with a null result.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class StringResponseListener implements Response.Listener<String> {

    final Context context;
    final AuthorizeCallback listener;

    StringResponseListener(Context context, AuthorizeCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResponse(String response) {

        if(context instanceof AbstractFragmentActivity) {
            AbstractFragmentActivity activity = (AbstractFragmentActivity) context;
            activity.showProgress(false);
        }
        else if(context instanceof AbstractActivity) {
            AbstractActivity activity = (AbstractActivity) context;
            activity.showProgress(false);
        }

        try {
            JSONObject jsonResult = new JSONObject(response);
            // When "status" is missing or not numeric, optInt gives 0 and the reply is treated as
            // an error.
            int statusCode = jsonResult.optInt("status");
            if(statusCode == 0) {
                ApiError apiError = new ApiError(context, jsonResult); // get custom error message
                if(listener!=null){ listener.onStringResult(null, apiError); }
            }
            else {
                // An absent "data" key gives "", not null. A nested object or number is passed as
                // its JSON text.
                String result = jsonResult.optString("data");
                if(listener!=null){ listener.onStringResult(result, null); }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The parse-error message comes from string resources.
            ApiError apiError = new ApiError(context.getString(R.string.json_parse_error));
            if(listener!=null){ listener.onStringResult(null, apiError); }
        }

    }
}
