/*
 * Volley success listener that decodes a single ContactUsCategory from the envelope's 'data'
 * object and delivers it, or an ApiError, through CategoryLoadCallback. It hides the host
 * activity's progress indicator first, then checks status before touching data.
 */
package com.garronia.model;

import android.content.Context;

import com.garronia.app.R;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

// Parses the 'data' object into a ContactUsCategory.
final class ContactUsCategoryResponseHandler implements com.android.volley.Response.Listener<String> {
    final Context context;
    final CategoryLoadCallback callback;

    ContactUsCategoryResponseHandler(Context ctx, CategoryLoadCallback cb) {
        context = ctx;
        callback = cb;
    }

    @Override
    public void onResponse(String raw) {
        if (context instanceof AbstractFragmentActivity) ((AbstractFragmentActivity) context).showProgress(false);
        else if (context instanceof AbstractActivity) ((AbstractActivity) context).showProgress(false);
        try {
            JSONObject payload = new JSONObject(raw);
            // optInt gives 0 for a missing or non-numeric status, and that is taken as a failure.
            int state = payload.optInt("status");
            if (state == 0) {
                ApiError err = new ApiError(context, payload);
                if (callback != null) callback.onResult(null, err);
                return;
            }
            // optJSONObject returns null when 'data' is absent or not an object; that null goes to
            // ContactUsCategory.parse unchanged.
            JSONObject node = payload.optJSONObject("data");
            ContactUsCategory parsed = ContactUsCategory.parse(node);
            if (callback != null) callback.onResult(parsed, null);
        } catch (JSONException ex) {
            ex.printStackTrace();
            ApiError err = new ApiError(context.getString(R.string.json_parse_error));
            if (callback != null) callback.onResult(null, err);
        }
    }
}
