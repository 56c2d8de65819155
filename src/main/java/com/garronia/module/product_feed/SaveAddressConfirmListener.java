/*
 * "Save" confirmed on the new-address form: sends the form (name, e-mail, telephone, address text
 * and the map point when it came from the map) to the member's address book. AddressCreateListener
 * then returns to the address list, or shows why the address was refused.
 */
package com.garronia.module.product_feed;

import android.content.DialogInterface;

import com.garronia.model.UserAccount;

class SaveAddressConfirmListener implements DialogInterface.OnClickListener {
    final AddNewAddressActivity activity;

    SaveAddressConfirmListener(AddNewAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // UserAccount.addUserAddress sends its six texts as name, email, telephone, address,
        // latitude and longitude.
        UserAccount.addUserAddress(activity,
                activity.nameInput.getText().toString().trim(),
                activity.emailInput.getText().toString().trim(),
                activity.telephoneInput.getText().toString().trim(),
                activity.addressInput.getText().toString().trim(),
                activity.latitude,
                activity.longitude,
                activity.tag,
                new AddressCreateListener(this));
    }
}
