/*
 * Parses the reply to an order-text request and passes its "data" string to a HtmlContentCallback,
 * whose parameter is named html. The host screen's progress indicator is hidden first. A "status"
 * of 0 then produces an ApiError built from the body. Any other status passes the string on with a
 * null error, and unparseable text produces a parse-error ApiError with a null string.
 */
package com.garronia.model;

import android.content.Context;

import com.android.volley.Response;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class OrderTextResponseListener implements Response.Listener<String> {

    final Context context;
    final HtmlContentCallback listener;

    OrderTextResponseListener(Context context, HtmlContentCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResponse(String response) {

        if(context instanceof AbstractFragmentActivity) {
            AbstractFragmentActivity activity = (AbstractFragmentActivity) context;
            activity.showProgress(false);
        }
        else if(context instanceof AbstractActivity) {
            AbstractActivity activity = (AbstractActivity) context;
            activity.showProgress(false);
        }

        try {
            JSONObject jsonResult = new JSONObject(response);
            // A missing or non-numeric status reads as 0, so it takes the error branch.
            int statusCode = jsonResult.optInt("status");
            if(statusCode == 0) {
                ApiError apiError = new ApiError(context, jsonResult); // get custom error message
                if(listener!=null){ listener.onOrderTextResult(null, apiError); }
            }
            else {
                // optString returns an empty string when "data" is absent, so a success without
                // data passes "" rather than null. A non-string value is passed as its text form.
                String html = jsonResult.optString("data");
                if(listener!=null){ listener.onOrderTextResult(html, null); }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The message comes from string resources because the body could not be parsed.
            ApiError apiError = new ApiError(context.getString(R.string.json_parse_error));
            if(listener!=null){ listener.onOrderTextResult(null, apiError); }
        }

    }
}
