/*
 * Handles the positive button of the phone-only dialog by calling the fragment's onPhoneClick with
 * a null view; the dialog and which arguments are ignored.
 */
package com.garronia.module.product_feed.fragment;

class ContactSalesPhoneOnlyListener implements android.content.DialogInterface.OnClickListener {
    final ContactSalesClickListener owner;
    ContactSalesPhoneOnlyListener(ContactSalesClickListener owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        owner.fragment.onPhoneClick(null);
    }
}
