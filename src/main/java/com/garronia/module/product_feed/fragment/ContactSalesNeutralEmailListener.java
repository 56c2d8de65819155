/*
 * Handles the neutral button when both phone and email exist by calling the fragment's
 * onEmailClick with a null view; the dialog and which arguments are ignored.
 */
package com.garronia.module.product_feed.fragment;

class ContactSalesNeutralEmailListener implements android.content.DialogInterface.OnClickListener {
    final ContactSalesClickListener owner;
    ContactSalesNeutralEmailListener(ContactSalesClickListener owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        owner.fragment.onEmailClick(null);
    }
}
