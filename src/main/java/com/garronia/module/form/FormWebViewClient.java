/*
 * Page client for Form01Activity. It shows the activity's progress bar when a page starts, calls
 * hideProgress when the page finishes, and keeps link navigation inside the same WebView.
 */
package com.garronia.module.form;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class FormWebViewClient extends WebViewClient {
    final Form01Activity activity;

    FormWebViewClient(Form01Activity activity) {
        this.activity = activity;
    }

    public void onPageFinished(WebView view, String url) {
        activity.hideProgress();
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.progressBar.setVisibility(View.VISIBLE);
        super.onPageStarted(view, url, favicon);
    }

    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true makes every followed link open in this WebView
        // instead of being passed to another app.
        view.loadUrl(url);
        return true;
    }
}
