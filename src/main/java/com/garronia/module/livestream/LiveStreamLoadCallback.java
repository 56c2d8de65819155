/*
 * Receives the result of LiveStream.load and fills LiveStream01Activity's views with it. On
 * success it stores the stream and tags the web view with a RadioOnline built from the stream's
 * image and name. It then hides the loading indicator, sets the cover and name, and renders the
 * description as HTML or plain text depending on app.isLoadingFlag. Last, it switches the activity out
 * of the loading state. On failure it routes the error by its code.
 */
package com.garronia.module.livestream;

import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.webkit.WebSettings;

import com.android.volley.toolbox.ImageLoader;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.model.ApiError;
import com.garronia.model.LiveStream;
import com.garronia.model.LiveStreamCallback;
import com.garronia.model.RadioOnline;

class LiveStreamLoadCallback implements LiveStreamCallback {
    private final LiveStream01Activity activity;

    LiveStreamLoadCallback(LiveStream01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLiveStreamLoaded(LiveStream stream, ApiError error) {
        // A null error paired with a null stream still hides the loading indicator. The views stay
        // in their loading state, though, because setLoadingState(false) runs only inside the
        // non-null branch.
        if (error == null) {
            activity.stream = stream;
            if (activity.stream != null) {
                RadioOnline radioOnline = new RadioOnline();
                radioOnline.image = activity.stream.image;
                radioOnline.title = activity.stream.name;
                // The tag copies the stream's image and name onto the web view, where other code
                // can read them back.
                activity.webView.setTag(radioOnline);

            }

            activity.hideLoadingLayout();
            if (activity.stream != null) {
                if (activity.stream.image != null) {
                    ImageLoader loader = MyApplication.getInstance().getImageLoader();
                    activity.coverImage.setImageUrl(activity.stream.image.url, loader);
                } else {
                    // A stream without an image gets the bundled placeholder drawable, and no
                    // network request is made.
                    activity.coverImage.setImageResource(R.drawable.noimage_3column);
                }

                activity.nameValue.setText(activity.stream.name);
                if (activity.app.isLoadingFlag) {
                    WebSettings settings = activity.webView.getSettings();
                    DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
                    Display display = activity.getWindowManager().getDefaultDisplay();
                    int width = 0;
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
                        Point size = new Point();
                        display.getSize(size);
                        width = size.x;
                    } else {
                        width = display.getWidth();
                    }

                    // The description is inserted into the body as is, so any HTML markup it
                    // contains renders. Both @font-face rules use relative file names that resolve
                    // against the base URL passed below.
                    String style = "<html> <head> <style ='text/css'> @font-face { font-family: 'CustomFont'; " +
                                           "font-weight: normal; font-style: normal; src: url('NotoSansThai-Regular.ttf' " +
                                           "); }" +
                                           " @font-face { font-family: 'CustomFont'; font-weight: bold; font-style: " +
                                           "normal; src: url('NotoSansThai-Bold.ttf' ); " +
                                           "} body {background: white; margin: 0px; font-family: CustomFont; " +
                                           "padding-top: 10px; line-height: 1.2em;} a, a:hover, a:active { color: #1E90FF; " +
                                           "text-decoration: underline;} </style></head><body>" +
                                           activity.stream.description + "</body></html>";

                    activity.webView.loadDataWithBaseURL("file:///android_asset/", style, "text/html", "utf-8", null);

                } else {
                    activity.descValue.setText(activity.stream.description);
                }

                // This call must come after the content is set, because it is what reveals the
                // name and the chosen description view.
                activity.setLoadingState(false);
            }

        } else {
            // An error whose code equals app.serverErrorCode goes to showErrorDialog. Any other
            // error is shown as a plain message. error.code must be non-null for this comparison.
            if (error.code.equals(activity.app.serverErrorCode)) {
                activity.showErrorDialog(error.message);
            } else {
                activity.showRetryMessage(error.message);
            }
        }
    }
}
