/*
 * Parses the reply of a single point-item lookup into one PointItem taken from the "data" object,
 * or into an ApiError, and passes the outcome to a PointItemCallback. The progress indicator is
 * hidden before parsing, so it goes away on every path.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class PointItemDetailResponseListener implements Response.Listener<String> {
    final Context context;
    final PointItemCallback listener;

    PointItemDetailResponseListener(Context context, PointItemCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResponse(String response) {
        // Only the two base activity types expose showProgress; for any other Context this step is
        // skipped.
        if(context instanceof AbstractFragmentActivity) {
            ((AbstractFragmentActivity) context).showProgress(false);
        } else if(context instanceof AbstractActivity) {
            ((AbstractActivity) context).showProgress(false);
        }

        try {
            JSONObject json = new JSONObject(response);
            // A missing or non-numeric "status" reads as 0 and is treated as a failure; the whole
            // reply object is handed to ApiError.
            if(json.optInt("status") == 0){
                ApiError error = new ApiError(context, json);
                if(listener != null) listener.onResult(null, error);
            } else {
                PointItem pointItem = PointItem.fromJson(json.optJSONObject("data"));
                if(listener != null) listener.onResult(pointItem, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A body that cannot be parsed as a JSON object ends here with the json_parse_error
            // text.
            ApiError error = new ApiError(context.getString(R.string.json_parse_error));
            if(listener != null) listener.onResult(null, error);
        }
    }
}
