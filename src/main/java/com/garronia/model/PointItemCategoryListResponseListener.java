/*
 * Converts the reply of a category list call into PointItemCategory objects from the "data" array,
 * or into an ApiError, and delivers the result to a PointItemCategoryListCallback. It is paired
 * with PointItemCategoryListErrorListener on one request. Volley calls one of the two, and each of
 * them hides the progress indicator.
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

final class PointItemCategoryListResponseListener implements Response.Listener<String> {
    final Context context;
    final PointItemCategoryListCallback listener;

    PointItemCategoryListResponseListener(Context context, PointItemCategoryListCallback listener) {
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
            // {"status":0,...} takes this branch, and so does a reply with no status, since optInt
            // defaults to 0.
            if(json.optInt("status") == 0){
                ApiError error = new ApiError(context, json);
                if(listener != null) listener.onResult(null, error);
            } else {
                // A reply with status 1 but no "data" array passes null to fromJsonArray.
                List<PointItemCategory> categories = PointItemCategory.fromJsonArray(json.optJSONArray("data"));
                if(listener != null) listener.onResult(categories, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON reports the json_parse_error string as the error.
            ApiError error = new ApiError(context.getString(R.string.json_parse_error));
            if(listener != null) listener.onResult(null, error);
        }
    }
}
