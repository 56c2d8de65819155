/*
 * Volley success listener that decodes a JSON envelope into a list of ContactUsCategory and
 * reports it through ContactUsCategoryListCallback. Progress is hidden before parsing, so every
 * outcome, including a malformed body, leaves the indicator off.
 */
package com.garronia.model;

import android.content.Context;

import com.garronia.app.R;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Parses the 'data' array into ContactUsCategory entries.
final class ContactUsCategoryListResponseHandler implements com.android.volley.Response.Listener<String> {
    final Context context;
    final ContactUsCategoryListCallback callback;

    ContactUsCategoryListResponseHandler(Context ctx, ContactUsCategoryListCallback cb) {
        context = ctx;
        callback = cb;
    }

    @Override
    public void onResponse(String raw) {
        if (context instanceof AbstractFragmentActivity) ((AbstractFragmentActivity) context).showProgress(false);
        else if (context instanceof AbstractActivity) ((AbstractActivity) context).showProgress(false);
        try {
            JSONObject payload = new JSONObject(raw);
            int state = payload.optInt("status");
            // A zero or missing status means the server reported a failure; the ApiError is built
            // from the whole envelope and 'data' is never read.
            if (state == 0) {
                ApiError err = new ApiError(context, payload);
                if (callback != null) callback.onResult(null, err);
                return;
            }
            JSONArray entries = payload.optJSONArray("data");
            List<ContactUsCategory> parsed = ContactUsCategory.parseList(entries);
            if (callback != null) callback.onResult(parsed, null);
        } catch (JSONException ex) {
            ex.printStackTrace();
            // A body that is not valid JSON ends here with a generic message from the string
            // resources instead of server error details.
            ApiError err = new ApiError(context.getString(R.string.json_parse_error));
            if (callback != null) callback.onResult(null, err);
        }
    }
}
