/*
 * Handles a successful reply to a single e-book category request. It turns off the hosting
 * activity's progress indicator, parses the body, and passes the EBookCategoryCallback either a
 * category built from the "data" object or an ApiError. A JSONException is reported as a parse
 * error.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response.Listener;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class EBookCategoryResponseListener implements Listener<String> {
	final Context context;
	final EBookCategoryCallback callback;
	
	EBookCategoryResponseListener(final Context context, final EBookCategoryCallback callback) {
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
			// A missing or non-numeric "status" reads as 0 here and is treated as an error.
			if(json.optInt("status") == 0) {
				final ApiError error = new ApiError(context, json);
				if(callback != null) {
					callback.onEBookCategoryResult(null, error);
				}
			} else {
				// A missing or non-object "data" gives null from optJSONObject, and that null is
				// passed straight to EBookCategory.fromJson.
				final JSONObject dataJson = json.optJSONObject("data");
				final EBookCategory result = EBookCategory.fromJson(dataJson);
				if(callback != null) {
					callback.onEBookCategoryResult(result, null);
				}
			}
		} catch(JSONException e) {
			e.printStackTrace();
			final ApiError error = new ApiError(context.getString(R.string.json_parse_error));
			if(callback != null) {
				callback.onEBookCategoryResult(null, error);
			}
		}
	}
}
