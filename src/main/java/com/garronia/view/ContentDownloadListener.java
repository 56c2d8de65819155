/*
 * DownloadListener of ContentWebView: a link that the view would download (a PDF, a document, an
 * image file) is handed to the app that opens its URL, usually the browser, which downloads or
 * shows it. Nothing happens when no app can open it.
 */
package com.garronia.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class ContentDownloadListener implements DownloadListener {
    final ContentWebView webView;

    ContentDownloadListener(ContentWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            webView.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
