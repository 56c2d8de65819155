/*
 * Handles the result of one news detail fetch for NewsDetailFragment. On success it stores the
 * item and tags the web view with a RadioOnline holding the title and image. It then records a
 * screen view and calls bindNews to fill the views. On failure it shows either a message or a
 * retry prompt.
 */
package com.garronia.module.news_feed.fragment;

import com.garronia.model.ApiError;
import com.garronia.model.News;
import com.garronia.model.NewsDetailListener;
import com.garronia.model.RadioOnline;

class NewsDetailCallback implements NewsDetailListener {

    final NewsDetailFragment fragment;

    NewsDetailCallback(NewsDetailFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onResult(News news, ApiError error) {
        // A result that arrives after the fragment is detached is dropped, because the steps below
        // need its views, resources and app.
        if (!fragment.isAdded()) {
            return;
        }
        if (error == null) {
            fragment.news = news;
            // A null news skips the tag and the tracking, and bindNews then leaves the views as
            // they are.
            if (fragment.news != null) {

                RadioOnline radioOnline = new RadioOnline();
                radioOnline.image = fragment.news.image;
                radioOnline.title = fragment.news.title;
                fragment.webView.setTag(radioOnline);

                fragment.trackScreen("News Detail - " + fragment.news.title);
            }
            fragment.bindNews();

        } else {

            // A server error is only shown; any other failure (such as no network) offers a retry.
            if (error.code.equals(fragment.app.serverErrorCode))
                fragment.showMessage(error.message);
            else
                fragment.showRetryError(error.message);
        }
    }

}
