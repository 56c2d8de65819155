/*
 * Handles page-level events of the WebView in WebsiteActivity. It records the url of each page
 * that starts loading, shows the progress bar and sends document links to outside apps. It also
 * closes the screen when about:blank finishes loading while the activity is resumed.
 */
package com.garronia.module.website;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class BrowserWebViewClient extends WebViewClient {
    final WebsiteActivity activity;

    BrowserWebViewClient(WebsiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        // The blank page loaded in onPause closes the screen while it is resumed
        if (url.equals("about:blank") && activity.resumed) {
            activity.finish();
        }

        activity.trackScreen("Web Browser - " + view.getTitle());

        activity.resetState();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Kept for openInBrowser, shareUrl and onSaveInstanceState; ProgressChromeClient hides the
        // bar again at 100.
        activity.currentUrl = url;
        activity.progressBar.setVisibility(View.VISIBLE);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Matches the suffix of the whole url, so a link ending in .docx opens outside, while one
        // with a query after the extension, such as .pdf?v=1, stays in the WebView.
        boolean isPdfFile = (url.endsWith(".pdf") || url.endsWith(".xls") || url.endsWith(".xlsx")
                || url.endsWith(".doc") || url.endsWith(".docx") || url.endsWith(".ppt") || url.endsWith(".pptx"));

        // Documents are handed to an external viewer
        if (isPdfFile) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(i);
        } else {
            view.loadUrl(url);
        }
        // Returning true tells the WebView that this method handled the load itself, including the
        // loadUrl call above.
        return true;

    }
}
