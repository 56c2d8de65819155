/*
 * Handles the news-detail response for Detail01Activity. On success it stores the news, attaches a
 * RadioOnline carrying its image and title to contentWebView as the tag, and logs the screen.
 */
package com.garronia.module.news_feed;

import com.garronia.model.ApiError;
import com.garronia.model.NewsDetailListener;
import com.garronia.model.News;
import com.garronia.model.RadioOnline;

class Detail01NewsCallback implements NewsDetailListener {

    final Detail01Activity activity;

    Detail01NewsCallback(final Detail01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(News news, ApiError apiError) {
        if (apiError == null) {
            activity.news = news;

            if (activity.news != null) {
                RadioOnline ro = new RadioOnline();
                ro.image = activity.news.image;

                ro.name = activity.news.title;
                activity.contentWebView.setTag(ro);

                activity.trackScreen("News Detail - " + activity.news.title);
            }

            // This runs even when the response holds no news, so the flag view is updated in both
            // cases.
            activity.bindNews();

        } else {
            // A server error code opens an error dialog; any other error offers a retry.
            if (apiError.code.equals(activity.app.serverErrorCode)) {
                activity.showErrorDialog(apiError.message);
            } else {
                activity.showRetryMessage(apiError.message);
            }
        }
    }
}
