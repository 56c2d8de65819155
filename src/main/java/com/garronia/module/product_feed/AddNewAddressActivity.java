/*
 * Collects the contact name, email, telephone and shipping address for a new address, with the
 * address text and coordinates prefilled from the launching intent. onCreate binds the views and
 * reads the "address", "latitude" and "longitude" extras. saveAction checks that every field is
 * filled and the email is valid, then hands saving to SaveAddressConfirmListener after the user
 * confirms. Back handling depends on shopSettings.addressFormMode: mode 0 hides the nav and
 * separator views and asks before leaving, while any other mode closes at once.
 */
package com.garronia.module.product_feed;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.single_theme.AbstractActivity;

public class AddNewAddressActivity extends AbstractActivity {

    protected String tag = AddNewAddressActivity.class.getSimpleName();
    /**
     * Coordinates are kept as strings and stay empty unless the intent extras supply them; a
     * missing extra becomes "" rather than null.
     */
    String latitude = "", longitude = "";
    EditText nameInput;
    EditText emailInput;
    EditText telephoneInput;
    EditText addressInput;

    private View navView ;
    private View separatorView ;

    public void backAction(View view){
        onBackPressed();
    }

    @Override
    protected void initViews() {
        super.initViews();
        nameInput = (EditText)findViewById(R.id.txtName);
        emailInput = (EditText)findViewById(R.id.txtEmail);
        telephoneInput = (EditText)findViewById(R.id.txtTelephone);
        addressInput = (EditText)findViewById(R.id.txtShippingAddress) ;
        Typeface font1 = Typeface.createFromAsset(getAssets(), "NotoSansThai-Regular.ttf");
        Button backButton = (Button)findViewById(R.id.btnBack) ;
        backButton.setTypeface(font1);
        Button saveButton = (Button)findViewById(R.id.btnSave) ;
        saveButton.setTypeface(font1);

        navView = findViewById(R.id.viewNav) ;
        separatorView = findViewById(R.id.viewSeparate);

        // The same mode value is checked again in onBackPressed, so mode 0 both hides these views
        // and adds a confirmation step on leaving.
        if (app.shopSettings.addressFormMode == 0){
            navView.setVisibility(View.GONE);
            separatorView.setVisibility(View.GONE) ;
        }
    }

    @Override
    public void onBackPressed() {
        // In mode 0, leaving goes through AddNewAddressCancelListener once the user confirms; in
        // any other mode the screen simply finishes.
        if (app.shopSettings.addressFormMode == 0) {
            showConfirmDialog(getString(R.string.back_to_address_list_confirm_msg), new AddNewAddressCancelListener(this));
        }else{
            finish() ;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_address);
        // Views are bound and extras read only when splashShown is false.
        if (!splashShown) {
            initViews();
            setToolbarTitle(getString(R.string.new_address));

            Bundle b = getIntent().getExtras() ;

            if(b!=null) {
                // Each absent key maps to "", so an intent carrying only "address" leaves latitude
                // and longitude as "" and never null.
                addressInput.setText(b.getString("address") == null ? "" : b.getString("address"));
                latitude = b.getString("latitude") == null ? "" : b.getString("latitude") ;
                longitude = b.getString("longitude") == null ? "" : b.getString("longitude") ;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackScreen("Add new shipping address");
    }

    public void saveAction(View view){
        //validate input here
        if(nameInput.getText().toString().equals("")
                || emailInput.getText().toString().equals("")
                || telephoneInput.getText().toString().equals("")
                || addressInput.getText().toString().equals("")){

            showAlert(getString(R.string.error_enter_all_required_field));

        } else {
            boolean isValidEmail = co.app.common.util.EmailValidator.isValid(emailInput.getText().toString());
            if(!isValidEmail){
                showAlert(getString(R.string.error_invalid_email_address), getString(R.string.error_invalid_email_address_desc));
            } else {
                // Nothing is stored here; the actual save is left to SaveAddressConfirmListener
                // once the user agrees.
                showConfirmDialog(getString(R.string.order_shipment_address_save_ask), new SaveAddressConfirmListener(this));
            }
        }

    }
}
