/*
 * Lets the user choose how to pay for one order passed in by intent. initViews works out which
 * online options the shop settings allow for the amount due and numbers each allowed option in a
 * fixed order. It also shows a header with the order number and total and starts loading the bank
 * list. The card path may confirm a fee first and then opens the card form; the token the form
 * returns is charged through Order.payWithToken. The PayPal path opens a web payment screen, and
 * an OK result from it closes this screen with RESULT_OK.
 */
package com.garronia.module.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import co.omise.android.models.Token;
import co.omise.android.ui.CreditCardActivity;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.model.Bank;
import com.garronia.model.Order;
import com.garronia.single_theme.AbstractActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OrderPaymentMethodActivity extends AbstractActivity {
    ListView listView;

    PaymentMethodAdapter adapter;
    LayoutInflater inflater;
    Order order;
    /**
     * Volley tag of this screen's requests (the same tag the base class cancels on destroy).
     */
    final String tag = OrderPaymentMethodActivity.class.getSimpleName();
    private double amountDue;
    List<Bank> bankList = new ArrayList<Bank>();
    /**
     * optionIndex is a running counter used while options are numbered. creditCardIndex and
     * paypalIndex hold each option's row, or -1 when that option is not offered. optionCount holds
     * how many options are offered.
     */
    int optionIndex = 0;
    int optionCount = 0;
    int creditCardIndex = -1;
    int paypalIndex = -1;

    @Override
    protected void initViews() {
        super.initViews();

        this.listView = (ListView) findViewById(R.id.listView);
        this.inflater = getLayoutInflater();

        this.amountDue = order.amountDue();

        // These are reset before numbering, so calling initViews again does not carry over indexes
        // from an earlier run.
        optionIndex = 0;
        optionCount = 0;
        creditCardIndex = -1;
        paypalIndex = -1;

        // The card option comes first when it is on and the amount meets its minimum. With both
        // options allowed, the card gets 0, PayPal gets 1 and optionCount is 2. With only PayPal
        // allowed, PayPal gets 0, the card stays -1 and optionCount is 1.
        if (MyApplication.getInstance().shopSettings.creditCardMode == 1 && amountDue >= MyApplication.getInstance().shopSettings.creditCardMinAmount)
            creditCardIndex = optionIndex++;
        if (MyApplication.getInstance().shopSettings.paypalMode == 1 && amountDue >= MyApplication.getInstance().shopSettings.paypalMinAmount)
            paypalIndex = optionIndex++;

        optionCount = optionIndex;

        adapter = new PaymentMethodAdapter(this);

        ViewGroup headerView = (ViewGroup) inflater.inflate(R.layout.header_order_payment_method_view, this.listView, false);
        TextView orderNumberLabel = (TextView) headerView.findViewById(R.id.lblOrderNumber);
        TextView priceLabel = (TextView) headerView.findViewById(R.id.lblTotalPrice);

        orderNumberLabel.setText(String.format(Locale.getDefault(), "%s: %06d", getString(R.string.order_number_abbr), order.orderNumber));

        DecimalFormat priceFormat = new DecimalFormat("###,###,##0.00");
        priceLabel.setText(MyApplication.getInstance().shopSettings.currencySymbol + priceFormat.format(amountDue));

        // The header is not selectable, and ListView counts it in click positions, so the first
        // option arrives as position 1.
        this.listView.addHeaderView(headerView, null, false);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new PaymentMethodItemClickListener(this));

        // preload data
        loadBanks();
    }

    void chargeWithToken(String token) {
        // The callback is given the token as well as the order code. The tag groups this request
        // with the screen's other requests.
        Order.payWithToken(this, order.code, token, tag, new PaymentVerifyCallback(this, token));
    }

    private void loadBanks() {
        Bank.loadAll(this, tag, new PaymentBanksCallbackImpl(this));
    }

    /**
     * Any configured fee needs a confirmation first. With feePercent 3.65 and feeFixed 10 the
     * message reads "Additional fee 3.65% + 10.00" followed by the currency symbol; %% prints a
     * literal percent sign. With no fee the card form opens directly.
     */
    final void showFeeWarning() {
        if ((app.shopSettings.feePercent > 0) || (app.shopSettings.feeFixed > 0)) {
            String message = "";
            if (app.shopSettings.feePercent > 0 && app.shopSettings.feeFixed > 0)
                message = String.format(Locale.getDefault(), "Additional fee %.2f%% + %.2f %s", app.shopSettings.feePercent, app.shopSettings.feeFixed, app.shopSettings.currencySymbol);
            else if (app.shopSettings.feePercent > 0)
                message = String.format(Locale.getDefault(), "Additional fee %.2f%%", app.shopSettings.feePercent);
            else if (app.shopSettings.feeFixed > 0)
                message = String.format(Locale.getDefault(), "Additional fee %.2f %s", app.shopSettings.feeFixed, app.shopSettings.currencySymbol);
            // The answer is handled by the given dialog listener, not here.
            this.showYesNoDialog(getString(R.string.omise_fee_warning), message, new RetryPaymentDialogClickListener(this));
        } else {
            this.openCreditCard();
        }
    }

    final void openCreditCard() {
        // Does nothing unless card payment is switched on.
        if (app.shopSettings.creditCardMode == 1) {
            // start credit card form
            Intent intent = new Intent(this, CreditCardActivity.class);
            // The card form reads the shop's public key from this extra and returns its token
            // under "CreditCardActivity.token". Request code 3000 routes that result to
            // onActivityResult.
            intent.putExtra("CreditCardActivity.publicKey", MyApplication.getInstance().shopSettings.omisePublicKey);
            // start credit card screen and wait for result
            startActivityForResult(intent, 3000);
        }
    }

    final void openPaypal() {
        Intent intent = new Intent(this, OrderPaypalPaymentActivity.class);
        intent.putExtra("order", this.order);
        startActivityForResult(intent, 3001);
    }

    // handle payment results from the credit card and payment screens
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For 3000, a cancel shows a toast and returns before super runs. Any other result with
        // data charges the returned token, and a null data intent does nothing.
        if (requestCode == 3000) {
            // payment was canceled
            if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(this, R.string.canceled_payment_creditcard, Toast.LENGTH_LONG).show();
                return;
            } else {
                if (data != null) {
                    Token tokenObj = data.getParcelableExtra("CreditCardActivity.tokenObject");
                    String token = data.getStringExtra("CreditCardActivity.token");

                    // charge with token
                    chargeWithToken(token);
                }

            }
        } else if (requestCode == 3001 || requestCode == 3002) {
            // Only RESULT_OK for 3001 or 3002 passes OK on and closes this screen. Other results
            // leave the user here to choose again.
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_order_payment_method);

        // When the base class flag splashShown is set, the order is not read and no views are
        // built here.
        if (!splashShown) {
            // The starting intent must carry extras with the order as a Parcelable under "order".
            // Without extras this line throws.
            this.order = getIntent().getExtras().getParcelable("order");

            this.initViews();
            setToolbarTitle(getString(R.string.payment_method));
        }
    }

    @Override
    public void refresh(View view) {
        // Only the bank list is reloaded; the options and header built in initViews stay as they
        // are.
        loadBanks();
    }
}
