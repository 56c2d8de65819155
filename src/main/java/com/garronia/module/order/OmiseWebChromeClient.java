/*
 * Shows web page loading progress, from 0 to 100, on the payment activity's progress bar. The bar
 * is hidden once progress reaches 100, and nothing here shows it again for later pages.
 */
package com.garronia.module.order;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class OmiseWebChromeClient extends WebChromeClient {
    final OrderPaymentIBOmiseActivity activity;

    OmiseWebChromeClient(OrderPaymentIBOmiseActivity orderPaymentIBOmiseActivity) {
        activity = orderPaymentIBOmiseActivity;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        activity.progressBar.setProgress(progress);
        if (progress >= 100)
            activity.progressBar.setVisibility(View.GONE);
        super.onProgressChanged(view, progress);
    }
}
