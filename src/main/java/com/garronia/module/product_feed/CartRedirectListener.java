/*
 * Dialog button handler used by ConfirmOrderCallback for order errors 7003 and 7004; it opens
 * ProductCartActivity and finishes the confirming activity, so back does not return there.
 */
package com.garronia.module.product_feed;

import android.content.DialogInterface;
import android.content.Intent;

class CartRedirectListener implements DialogInterface.OnClickListener {
    final ConfirmOrderCallback parent;

    CartRedirectListener(ConfirmOrderCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(parent.activity, ProductCartActivity.class);
        parent.activity.startActivity(intent);
        parent.activity.finish();
    }
}
