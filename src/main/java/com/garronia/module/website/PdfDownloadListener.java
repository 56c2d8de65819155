/*
 * Hands PDF downloads from the WebView to an outside viewer; this listener takes no action for
 * other mime types.
 */
package com.garronia.module.website;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class PdfDownloadListener implements DownloadListener {
    final WebsiteActivity activity;

    PdfDownloadListener(WebsiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype,
                                long contentLength) {

        if ("application/pdf".equals(mimetype)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);

            // Leaves the page that started the download by stepping back in history, or closes the
            // screen when there is no earlier page.
            if (activity.webView.canGoBack()) {
                activity.webView.goBack();
            } else {
                activity.finish();
            }
        }
    }
}
