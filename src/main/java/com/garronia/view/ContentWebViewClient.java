/*
 * WebViewClient of ContentWebView. Content pages are loaded from a string, so every link the user
 * taps leaves the view: tel: and dial: links go through the view's callPhone (which asks for the
 * CALL_PHONE permission first), mailto: links open the mail chooser, and any other link opens in
 * the app that handles it (usually the browser). A link no app can open is ignored.
 */
package com.garronia.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ContentWebViewClient extends WebViewClient {
    final ContentWebView webView;

    ContentWebViewClient(ContentWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) return false;
        String lower = url.toLowerCase();
        if (lower.startsWith("tel:") || lower.startsWith("dial:")) {
            // A dial: number that no app can call ends in the view's alert showing the number.
            webView.url = url;
            webView.callPhone();
            return true;
        }
        try {
            Intent intent;
            if (lower.startsWith("mailto:")) {
                intent = Intent.createChooser(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)), null);
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }
}
