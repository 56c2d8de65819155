/*
 * Handles the Cancel button; onClick is empty, so pressing it only closes the dialog through
 * AlertDialog's own button handling.
 */
package com.garronia.dialog;

import android.content.DialogInterface;

class CartQuantityCancelListener implements DialogInterface.OnClickListener {
    final CartQuantityDialog dialog;
    CartQuantityCancelListener(CartQuantityDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(DialogInterface dialog, int id) {

    }
}
