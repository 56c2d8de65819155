/*
 * Handles a successful reply to an e-book list request. It turns off the hosting activity's
 * progress indicator, parses the body as JSON, and reports either the EBook list built from "data"
 * or an ApiError to the EBookListCallback. A body that is not a JSON object is reported as a parse
 * error.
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

final class EBookListResponseListener implements Listener<String> {
	final Context context;
	final EBookListCallback callback;
	
	EBookListResponseListener(final Context context, final EBookListCallback callback) {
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
			// A missing or non-numeric "status" reads as 0 and is treated as an error; any other
			// value is success.
			if(json.optInt("status") == 0) {
				final ApiError error = new ApiError(context, json);
				if(callback != null) {
					callback.onEBookListResult(null, error);
				}
			} else {
				// optJSONArray returns null when "data" is missing or not an array, and that null
				// is passed to EBook.fromJsonArray unchanged.
				final JSONArray dataJson = json.optJSONArray("data");
				final List<EBook> result = EBook.fromJsonArray(dataJson);
				if(callback != null) {
					callback.onEBookListResult(result, null);
				}
			}
		} catch(JSONException e) {
			e.printStackTrace();
			final ApiError error = new ApiError(context.getString(R.string.json_parse_error));
			if(callback != null) {
				callback.onEBookListResult(null, error);
			}
		}
	}
}
