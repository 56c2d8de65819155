/*
 * Turns the raw text body of a point-item list call into a list of PointItem objects or an
 * ApiError, and hands either one to a PointItemsCallback. Volley calls onResponse once the request
 * succeeds at the transport level. The progress indicator that the caller showed is hidden first,
 * then the body is parsed.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class PointItemListResponseListener implements Response.Listener<String> {
    final Context context;
    final PointItemsCallback listener;

    PointItemListResponseListener(Context context, PointItemsCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResponse(String response) {
        if(context instanceof AbstractFragmentActivity) {
            ((AbstractFragmentActivity) context).showProgress(false);
        } else if(context instanceof AbstractActivity) {
            ((AbstractActivity) context).showProgress(false);
        }

        try {
            JSONObject json = new JSONObject(response);
            // optInt yields 0 when "status" is absent or not numeric, so a body like {"data":[]}
            // is reported as a server error, while {"status":1,"data":[...]} goes to the list
            // branch.
            if(json.optInt("status") == 0){
                ApiError error = new ApiError(context, json);
                if(listener != null) listener.onResult(null, error);
            } else {
                List<PointItem> pointItems = PointItem.fromJsonArray(json.optJSONArray("data"));
                if(listener != null) listener.onResult(pointItems, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Reached when the body is not a JSON object, for example an HTML error page; the
            // callback then receives the json_parse_error message instead of a result.
            ApiError error = new ApiError(context.getString(R.string.json_parse_error));
            if(listener != null) listener.onResult(null, error);
        }
    }
}
