/*
 * Handles a successful reply to a single event request. It turns off the hosting activity's
 * progress indicator, parses the body, and gives the EventCallback either an Event built from the
 * "data" object or an ApiError. A JSONException becomes a parse-error ApiError.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response.Listener;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class EventResponseListener implements Listener<String> {
	final Context context;
	final EventCallback callback;
	
	EventResponseListener(final Context context, final EventCallback callback) {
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
			// A missing "status" reads as 0, the error case; any nonzero value is success.
			if(json.optInt("status") == 0) {
				final ApiError error = new ApiError(context, json);
				if(callback != null) {
					callback.onEventResult(null, error);
				}
			} else {
				// When "data" is absent or not an object, optJSONObject gives null, and
				// Event.fromJson receives that null.
				final JSONObject dataJson = json.optJSONObject("data");
				final Event result = Event.fromJson(dataJson);
				if(callback != null) {
					callback.onEventResult(result, null);
				}
			}
		} catch(JSONException e) {
			e.printStackTrace();
			final ApiError error = new ApiError(context.getString(R.string.json_parse_error));
			if(callback != null) {
				callback.onEventResult(null, error);
			}
		}
	}
}
