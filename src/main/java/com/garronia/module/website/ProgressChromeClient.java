/*
 * Mirrors the WebView's load progress, 0 to 100, on WebsiteActivity's progress bar.
 */
package com.garronia.module.website;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {
    final WebsiteActivity activity;

    ProgressChromeClient(WebsiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);

        // Hidden once loading completes; BrowserWebViewClient.onPageStarted shows it again for the
        // next load.
        if (newProgress >= 100) {
            activity.progressBar.setVisibility(View.GONE);
        }

        super.onProgressChanged(view, newProgress);
    }
}
