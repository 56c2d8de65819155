/*
 * Watches navigation in the payment activity's web view. A URL containing "about:blank" closes the
 * screen with RESULT_OK. Any other URL is left to load in the web view, and the result is still
 * set to OK.
 */
package com.garronia.module.order;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class OmiseWebViewClient extends WebViewClient {
    final OrderPaymentIBOmiseActivity activity;

    OmiseWebViewClient(OrderPaymentIBOmiseActivity orderPaymentIBOmiseActivity) {
        activity = orderPaymentIBOmiseActivity;
    }

    /**
     * Newer WebView versions call this overload and older ones call the String overload below.
     * Both apply the same rule and return false, so the web view itself loads the page.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (request.getUrl().toString().contains("about:blank")) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
        activity.setResult(Activity.RESULT_OK);
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.toString().contains("about:blank")) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
        activity.setResult(Activity.RESULT_OK);
        return false;
    }
}
