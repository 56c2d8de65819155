/*
 * Volley success listener that turns a raw JSON string into a list of ContactItem and delivers it,
 * or an ApiError, through one ContactListCallback call. It first hides the hosting activity's
 * progress indicator, then branches on the envelope's status field before it reads any data.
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

// Parses the 'data' array into ContactItem entries and forwards the list to the
// caller's callback; a status of 0 is delivered as an ApiError.
final class ListResponseHandler implements com.android.volley.Response.Listener<String> {
    final Context context;
    final ContactListCallback callback;

    ListResponseHandler(Context ctx, ContactListCallback cb) {
        context = ctx;
        callback = cb;
    }

    @Override
    public void onResponse(String raw) {
        // AbstractFragmentActivity is tested first; a context of neither type skips the hide step,
        // and parsing still goes on.
        if (context instanceof AbstractFragmentActivity) ((AbstractFragmentActivity) context).showProgress(false);
        else if (context instanceof AbstractActivity) ((AbstractActivity) context).showProgress(false);
        try {
            JSONObject payload = new JSONObject(raw);
            // optInt yields 0 when 'status' is absent or not numeric, so a body without a status
            // is treated as a failure.
            int state = payload.optInt("status");
            if (state == 0) {
                ApiError err = new ApiError(context, payload);
                if (callback != null) callback.onResult(null, err);
                return;
            }
            JSONArray entries = payload.optJSONArray("data");
            List<ContactItem> parsed = ContactItem.parseList(entries);
            if (callback != null) callback.onResult(parsed, null);
        } catch (JSONException ex) {
            ex.printStackTrace();
            ApiError err = new ApiError(context.getString(R.string.json_parse_error));
            if (callback != null) callback.onResult(null, err);
        }
    }
}
