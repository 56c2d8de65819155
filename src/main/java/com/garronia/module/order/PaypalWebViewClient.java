package com.garronia.module.order;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PaypalWebViewClient extends WebViewClient {

	final OrderPaypalPaymentActivity activity;
	
	PaypalWebViewClient(OrderPaypalPaymentActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * This is the API 21+ overload; the String overload below handles older versions. Both return
	 * false, so the WebView loads every URL itself.
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) { 
        // A URL containing about:blank ends the checkout: the screen closes with RESULT_OK so the
        // caller reloads the order, whose paid state only the server sets.
        if (request.getUrl().toString().contains("about:blank")) { 
        	activity.setResult(Activity.RESULT_OK);
        	activity.finish();
        }
		
		// Any URL containing hermes/undefined (checkout abandoned) closes the screen with no
		// result. The equals test is already covered by contains.
		if ( (request.getUrl().toString().equals("https://www.paypal.com/webapps/hermes/undefined")) ||
			 (request.getUrl().toString().contains("hermes/undefined")) ) {
			activity.finish();
		}
		return false; 
    } 
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) { 
        // This overload matches only about:blank:garronia, which is narrower than the API 21 check
        // above.
        if (url.toString().contains("about:blank:garronia")) { 
        	activity.setResult(Activity.RESULT_OK);
        	activity.finish();
        }
		
		if ( (url.toString().equals("https://www.paypal.com/webapps/hermes/undefined")) ||
			 (url.toString().contains("hermes/undefined")) ) {
			activity.finish();
		}
		return false; 
    } 
	
}
