/*
 * Pays an order through a PayPal web checkout inside a WebView. onCreate reads the order and works
 * out the fee. initViews then posts a form with the item name, order code, currency, rounded
 * amount, merchant account, return URL and notify URL to the configured payment URL.
 * PaypalChromeClient and PaypalWebViewClient follow the pages after that.
 */
package com.garronia.module.order;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.model.Order;
import com.garronia.single_theme.AbstractActivity;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.util.Currency;

public class OrderPaypalPaymentActivity extends AbstractActivity {
    private Order order;
    private double amount;
    private double totalWithFee;
    ProgressBar progressBar;
    private WebView webView;

    @Override
    protected void initViews() {
        super.initViews();

        progressBar = (ProgressBar) findViewById(R.id.progressWebview);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.setWebChromeClient(new PaypalChromeClient(this));
        webView.setWebViewClient(new PaypalWebViewClient(this));

        try {
            String postData = "rm=2&cmd=_ext-enter&redirect_cmd=_xclick";
            postData += "&item_name=" + URLEncoder.encode(String.format("%s %06d", getString(R.string.order_number_abbr), order.orderNumber), "UTF-8");
            postData += "&custom=" + order.code;
            postData += "&tax_rate=0";
            postData += "&currency_code=" + MyApplication.getInstance().shopSettings.currencyCode;
            // The amount is rounded half up to the currency's usual number of decimals, so 104.7
            // prints as "104.70" for a two-digit currency and as "105" for a zero-digit one. An
            // unknown currency code throws; the general catch below logs it, and nothing is
            // posted.
            int fractionDigits = Currency.getInstance(MyApplication.getInstance().shopSettings.currencyCode).getDefaultFractionDigits();
            postData += "&amount=" + BigDecimal.valueOf(amount + totalWithFee).setScale(fractionDigits, RoundingMode.HALF_UP).toPlainString();
            postData += "&business=" + URLEncoder.encode(MyApplication.getInstance().shopSettings.paypalBusiness, "UTF-8");
            // "return" is where PayPal sends the browser after payment, and "notify_url" is where
            // it posts the payment notice. Both carry the API key in the path.
            postData += "&return=" + URLEncoder.encode(MyApplication.getInstance().apiHostnamePaymentVerify + "/paypal/success/" + MyApplication.getInstance().apiKey, "UTF-8");
            postData += "&notify_url=" + URLEncoder.encode(MyApplication.getInstance().apiHostnamePaymentVerify + "/paypal/order/" + MyApplication.getInstance().apiKey, "UTF-8");
            webView.postUrl(getString(R.string.paypal_payment_url), postData.getBytes());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_paypal_payment);

        if (!splashShown) {
            this.order = getIntent().getExtras().getParcelable("order");

            this.amount = this.order.amountDue();
            // Despite its name, totalWithFee holds only the fee. An amount due of 100 with
            // paypalFeePercent 4.4 and paypalFeeAmount 0.3 gives 100 × 0.044 + 0.3 = 4.7, and the
            // two values are added when the form is built.
            this.totalWithFee = amount * (MyApplication.getInstance().shopSettings.paypalFeePercent / 100.0) + MyApplication.getInstance().shopSettings.paypalFeeAmount;

            this.initViews();
            setToolbarTitle(getString(R.string.pay_with_paypal));
        }
    }
}
