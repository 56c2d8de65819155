/*
 * Runs when OK is pressed in the address dialog. It stores the typed text on the activity, returns
 * it with the map camera's centre latitude and longitude as the activity result, and finishes the
 * activity.
 */
package com.garronia.module.chat;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

class AddressSaveClickListener implements DialogInterface.OnClickListener {
    final AddressDialogClickListener owner;
    final EditText addressInput;

    AddressSaveClickListener(AddressDialogClickListener owner, EditText input) {
        this.owner = owner;
        this.addressInput = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.addressText = addressInput.getText().toString();

        Intent returnIntent = new Intent();
        returnIntent.putExtra("address", owner.activity.addressText);
        // The position sent is the camera target, not the device location, so it matches whatever
        // point the map is showing.
        returnIntent.putExtra("latitude", owner.activity.map.getCameraPosition().target.latitude);
        returnIntent.putExtra("longitude", owner.activity.map.getCameraPosition().target.longitude);
        owner.activity.setResult(Activity.RESULT_OK,returnIntent);
        owner.activity.finish();
    }
}
