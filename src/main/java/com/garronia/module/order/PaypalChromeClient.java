/*
 * Mirrors the PayPal page's load progress on the payment screen's progress bar and hides the bar
 * once progress reaches 100. Nothing here makes it visible again.
 */
package com.garronia.module.order;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PaypalChromeClient extends WebChromeClient {

	final OrderPaypalPaymentActivity activity;
	
	PaypalChromeClient(OrderPaypalPaymentActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onProgressChanged(WebView view, int progress) {
        activity.progressBar.setProgress(progress);
        if (progress >= 100) { 
        	activity.progressBar.setVisibility(View.GONE); 
        }
        super.onProgressChanged(view, progress);
    }
	
}
