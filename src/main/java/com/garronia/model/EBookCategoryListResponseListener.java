/*
 * Handles a successful reply to an e-book category list request. It turns off the hosting
 * activity's progress indicator, parses the body as JSON, and gives the EBookCategoryListCallback
 * either the categories built from the "data" array or an ApiError. A body that cannot be parsed
 * as a JSON object is reported as a parse error.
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

final class EBookCategoryListResponseListener implements Listener<String> {
	final Context context;
	final EBookCategoryListCallback callback;
	
	EBookCategoryListResponseListener(final Context context, final EBookCategoryListCallback callback) {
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
			// "status" reads as 0 when it is absent or not a number, so that case also follows
			// this error path.
			if(json.optInt("status") == 0) {
				final ApiError error = new ApiError(context, json);
				if(callback != null) {
					callback.onEBookCategoryListResult(null, error);
				}
			} else {
				// If "data" is missing or is not an array, optJSONArray yields null, and that null
				// is what EBookCategory.fromJsonArray receives.
				final JSONArray dataJson = json.optJSONArray("data");
				final List<EBookCategory> result = EBookCategory.fromJsonArray(dataJson);
				if(callback != null) {
					callback.onEBookCategoryListResult(result, null);
				}
			}
		} catch(JSONException e) {
			e.printStackTrace();
			final ApiError error = new ApiError(context.getString(R.string.json_parse_error));
			if(callback != null) {
				callback.onEBookCategoryListResult(null, error);
			}
		}
	}
}
