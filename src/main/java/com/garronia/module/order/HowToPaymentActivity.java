/*
 * Shows payment instructions in a zoomable WebView, fetched through Order.fetch into
 * HowToPaymentCallbackImpl, with a button that opens the bank account list. onCreate builds the
 * views, takes the toolbar title from the layout_name extra or a default string, and then starts
 * the fetch. refresh repeats the fetch.
 */
package com.garronia.module.order;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.Order;
import com.garronia.single_theme.AbstractActivity;

public class HowToPaymentActivity extends AbstractActivity {

    WebView webView;

    protected String tag = HowToPaymentActivity.class.getSimpleName();

    private void loadInstructions() {
        Order.fetch(this, tag, new HowToPaymentCallbackImpl(this));
    }


    /**
     * Takes a View so it can serve as a click handler. It opens BankListActivity without the
     * selectable extra, so that list is view-only.
     */
    public void bankAccountAction(View v) {
        Intent intent = new Intent(this, BankListActivity.class);
        startActivity(intent);
    }

    @Override
    protected void initViews() {
        super.initViews();

        webView = (WebView) findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);

        // The font is loaded from assets each time the views are built and applied only to the
        // bank account button.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "NotoSansThai-Regular.ttf");
        Button btnBankAccount = (Button) findViewById(R.id.btnBankAccount);
        btnBankAccount.setTypeface(typeface);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_payment);

        if (!splashShown) {
            initViews();
            // The intent and its extras are optional here; without layout_name, the default title
            // string is used.
            if (getIntent() != null && getIntent().getExtras() != null) {
                layoutName = getIntent().getExtras().getString("layout_name");
            }
            if (layoutName != null && !layoutName.equals("")) {
                setToolbarTitle(layoutName);
            } else {
                setToolbarTitle(getString(R.string.how_to_payment));
            }
            loadInstructions();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracks under the layout name when one is set, otherwise under a fixed label.
        if (layoutName != null && !layoutName.equals("")) {
            trackScreen("Menu - " + layoutName);
        } else {
            trackScreen("How to payment");
        }
    }

    @Override
    public void refresh(View v) {
        loadInstructions();
    }
}
