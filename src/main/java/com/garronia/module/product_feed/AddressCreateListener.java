/*
 * Handles the result of creating an address from AddressFormActivity, working through the screen
 * held in its activity field. Success marks the result RESULT_OK, finishes that screen and opens
 * ShippingAddressListActivity. Failure keeps the form open and shows an error chosen by code; the
 * fallback case adds a fixed title to the server message. The returned address list is not read.
 */
package com.garronia.module.product_feed;

import android.app.Activity;
import android.content.Intent;

import com.garronia.model.AddressListCallback;
import com.garronia.model.ApiError;
import com.garronia.model.UserAddress;

import java.util.List;

class AddressCreateListener implements AddressListCallback {

    final SaveAddressConfirmListener activity;

    AddressCreateListener(SaveAddressConfirmListener activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<UserAddress> items, ApiError err) {
        if (err == null) {
            // setResult comes before finish so the caller sees RESULT_OK; the list screen is still
            // started from the finishing activity.
            activity.activity.setResult(Activity.RESULT_OK);
            activity.activity.finish();

            Intent i = new Intent(activity.activity, ShippingAddressListActivity.class);
            activity.activity.startActivity(i);
        } else {
            // Server and payment codes get their dedicated messages; only other codes use the
            // titled address error.
            if (err.code.equals(activity.activity.app.serverErrorCode)) {
                activity.activity.showRetryMessage(err.message);
            } else if (err.code.equals(activity.activity.app.sessionExpiredCode)) {
                activity.activity.showSessionExpired(err.message);
            } else {
                activity.activity.showAlert("Cannot create the new address!", err.message);
            }
        }
    }
}
