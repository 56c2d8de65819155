package com.garronia.module.order;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.garronia.app.R;
import com.garronia.application.MyApplication;
import com.garronia.model.Order;
import com.garronia.single_theme.AbstractActivity;

/**
 * Loads the payment authorization page in a WebView. It reports RESULT_OK to the caller as soon as
 * it is set up.
 */
public class OrderPaymentIBOmiseActivity extends AbstractActivity {
    private Order order;
    private String authorizeUrl;
    private double totalAmount;
    private double amountToPay;
    private WebView webView;
    ProgressBar progressBar;
    @Override
    protected void initViews() {
        super.initViews();
        progressBar = (ProgressBar) findViewById(R.id.progressWebview);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.setWebChromeClient(new OmiseWebChromeClient(this));
        webView.setWebViewClient(new OmiseWebViewClient(this));
        try {
            // authorizeUrl must be assigned before initViews runs, since the page is loaded here.
            webView.loadUrl(authorizeUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_paypal_payment);
        // When splashShown is set, no extras are read and no views are initialised.
        if(!splashShown) {
            Bundle extras = getIntent().getExtras();
            order = extras.getParcelable("order");
            authorizeUrl = extras.getString("authorize_url", "");
            // Same payable total as the confirmation screen, e.g. 1000 + 50 - 100 = 950.
            totalAmount = order.amountDue();
            // total plus the percentage and fixed payment fees
            amountToPay = totalAmount + (totalAmount * (MyApplication.getInstance().shopSettings.feePercent / 100.0) +
                    MyApplication.getInstance().shopSettings.feeFixed);
            initViews();
            // No result is set here: only the end of the bank's flow (OmiseWebViewClient) reports
            // RESULT_OK, and the order screen then reloads the order to show what the server
            // recorded. Leaving early reports RESULT_CANCELED.
            setToolbarTitle(getString(R.string.payment));
        }
    }
}
