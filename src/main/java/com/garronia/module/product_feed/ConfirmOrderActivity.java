/*
 * Final checkout step that shows the chosen shipping address, the cart totals and a note field,
 * then sends the order after confirmation. onCreate sends the user to ProductCartActivity when the
 * cart is missing or empty. It goes back to ShippingAddressListActivity when the intent has no
 * "shipping_address" extra. Otherwise it binds the views. The displayed total is each item's price
 * times its quantity, plus the selected shipping method's price, minus the points discount,
 * prefixed with the shop currency symbol. placeOrder picks the address payload by shop shipping
 * type and sends the order with ConfirmOrderCallback handling the result.
 */
package com.garronia.module.product_feed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.model.Cart;
import com.garronia.model.CartItem;
import com.garronia.model.ShippingMethod;
import com.garronia.model.UserAddress;
import com.garronia.single_theme.AbstractActivity;

import java.text.DecimalFormat;

public class ConfirmOrderActivity extends AbstractActivity {

    protected String tag = ConfirmOrderActivity.class.getSimpleName();
    private UserAddress shippingAddress;
    private EditText noteInput;

    @Override
    public void onBackPressed() {
        showConfirmDialog(getString(R.string.cart_back_to_review_address_ask), new ConfirmOrderDialogListener(this));

    }

    /**
     * Finishing keeps this screen off the back stack after the user returns to the address list.
     */
    final void goToAddressList(){
        Intent i = new Intent(ConfirmOrderActivity.this, ShippingAddressListActivity.class);
        startActivity(i);
        finish();
    }
    final void placeOrder(){
        String addressData = "";
        // shipping types below 6 send the address id, the others send the location text
        if(app.shopSettings.shippingType < 6) {
            addressData = String.valueOf(shippingAddress.id);
        } else {
            addressData = shippingAddress.location;
        }

        // The note text is sent as typed, and may be empty; the response goes to
        // ConfirmOrderCallback.
        Cart.sendOrder(this, addressData, noteInput.getText().toString(), tag, new ConfirmOrderCallback(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        if (!splashShown) {

            Bundle b = getIntent().getExtras();
            // A null cart, null item list or zero items sends the user back to the cart screen and
            // closes this one.
            if (MyApplication.cart == null || MyApplication.cartItems == null || MyApplication.cartItems.size() <= 0) {
                Intent i = new Intent(this, ProductCartActivity.class);
                startActivity(i);
                finish();
            } else {
                // Views are bound only when the parcelable is present, so shippingAddress is set
                // whenever initViews runs.
                if (b.containsKey("shipping_address")) {
                    shippingAddress = b.getParcelable("shipping_address");
                    initViews();
                    setToolbarTitle(getString(R.string.order_confirm));
                }  else {
                    // The alert is shown, and goToAddressList then finishes this screen.
                    showAlert(getString(R.string.error_invalid_shipping_address), getString(R.string.error_invalid_shipping_address_desc));
                    goToAddressList();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackScreen("Confirm Order - Checkout Cart");
    }

    public void backAction(View view){
        onBackPressed();
    }

    @Override
    protected void initViews() {
        super.initViews();
        TextView txtName = (TextView)findViewById(R.id.lblName) ;
        TextView txtEmail = (TextView)findViewById(R.id.lblEmail) ;
        TextView txtTelephone = (TextView)findViewById(R.id.lblTelephone) ;
        TextView txtAddress = (TextView)findViewById(R.id.lblAddress) ;
        TextView txtTotalPrice = (TextView)findViewById(R.id.lblTotalPrice) ;
        TextView txtTotalItem = (TextView)findViewById(R.id.lblTotalItem) ;

        ImageView btnBack = (ImageView)findViewById(R.id.btnBack) ;
        ImageView btnConfirm = (ImageView)findViewById(R.id.btnConfirm) ;
        btnBack.setOnClickListener(new ConfirmOrderBackListener(this));
        btnConfirm.setOnClickListener(new ConfirmOrderSendListener(this));

        txtName.setText(shippingAddress.name);
        txtEmail.setText(shippingAddress.email);
        txtTelephone.setText(shippingAddress.telephone);
        txtAddress.setText(shippingAddress.address);
        noteInput = (EditText)findViewById(R.id.txtMessage);

        int totalItems = 0;
        double totalPrice = 0;
        int size = MyApplication.cartItems.size();
        for (int i = 0; i < size; i++) {
            CartItem item = MyApplication.cartItems.get(i);
            // Prices are stored as strings and parsed per item; for example, price "10.50" with
            // quantity 2 adds 21.0.
            totalPrice += (Double.parseDouble(item.product.price) * item.quantity);
            totalItems += item.quantity;
        }
        txtTotalItem.setText(String.valueOf(totalItems));
        int shippingSize = MyApplication.shippingMethods.size();
        for(int i=0; i < shippingSize;i++){
            ShippingMethod sm = MyApplication.shippingMethods.get(i);
            // The first method whose id matches the cart's shippingMethodId adds its price; with
            // no match, no shipping cost is added.
            if(sm.id == MyApplication.cart.shippingMethodId) {
                totalPrice += sm.price;
                break;
            }
        }

        double discountPoints = 0;
        //check if user use points reward
        if(MyApplication.cart.usedPoints > 0) {
            if(MyApplication.pointSetting.getPointsPerUnit() > 0) {
                // Points convert to money as usedPoints divided by points per unit, so 250 points
                // at 100 per unit take 2.5 off. The check for a value above zero avoids dividing
                // by zero.
                discountPoints = (double) MyApplication.cart.usedPoints / MyApplication.pointSetting.getPointsPerUnit();
            }
        }

        // Always two decimals with thousands grouping and one forced integer digit: 1234.5 gives
        // 1,234.50, and 0.5 gives 0.50.
        DecimalFormat formatter = new DecimalFormat("###,###,##0.00");
        // The discount comes off after shipping is added; for example, items of 40 plus shipping
        // of 5 minus 2.5 shows 42.50.
        String convertedPrice = formatter.format(totalPrice - discountPoints);

        // The currency symbol is placed directly before the amount, with no space.
        txtTotalPrice.setText(String.format("%s%s", app.shopSettings.currencySymbol, convertedPrice));
    }
    public void sendOrderAction(View view){
        // Nothing is sent here; sending is left to ConfirmOrderRetryListener once the user
        // confirms.
        showConfirmDialog(getString(R.string.order_confirm_ask), new ConfirmOrderRetryListener(this));
    }
}
