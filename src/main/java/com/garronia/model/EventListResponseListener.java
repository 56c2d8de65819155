/*
 * Handles a successful reply to an event list request. It turns off the hosting activity's
 * progress indicator, parses the body as JSON, and hands the EventListListener either Events built
 * from the "data" array or an ApiError. A body that is not a valid JSON object is reported as a
 * parse error.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response.Listener;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class EventListResponseListener implements Listener<String> {
	final Context context;
	final EventListListener callback;
	
	EventListResponseListener(final Context context, final EventListListener callback) {
		this.context = context;
		this.callback = callback;
	}
	
	@Override
	public void onResponse(String response) {
		if(context instanceof AbstractFragmentActivity) {
			((AbstractFragmentActivity)context).showProgress(false);
		} else if(context instanceof AbstractActivity) {
			((AbstractActivity)context).showProgress(false);
		}
		
		try {
			final JSONObject json = new JSONObject(response);
			// optInt returns 0 for a missing or non-numeric "status", so that case is handled as
			// an error; any nonzero value is success.
			if(json.optInt("status") == 0) {
				final ApiError error = new ApiError(context, json);
				if(callback != null) {
					callback.onEventListResult(null, error);
				}
			} else {
				// optJSONArray yields null for an absent or non-array "data", and that null goes
				// to Event.fromJsonArray unchanged.
				final JSONArray dataJson = json.optJSONArray("data");
				final List<Event> result = Event.fromJsonArray(dataJson);
				if(callback != null) {
					callback.onEventListResult(result, null);
				}
			}
		} catch(JSONException e) {
			e.printStackTrace();
			final ApiError error = new ApiError(context.getString(R.string.json_parse_error));
			if(callback != null) {
				callback.onEventListResult(null, error);
			}
		}
	}
}
