/*
 * Reads the typed quantity and forwards it, with the dialog's cart item, to the host activity's
 * listener.
 */
package com.garronia.dialog;

import android.content.DialogInterface;
import android.widget.EditText;

class CartQuantityUpdateListener implements DialogInterface.OnClickListener {
    final CartQuantityDialog dialog;
    final EditText quantityInput;
    CartQuantityUpdateListener(CartQuantityDialog dialog, EditText quantityInput){
        this.dialog = dialog;
        this.quantityInput = quantityInput;
    }
    @Override
    public void onClick(DialogInterface dialog, int id) {
        // An empty or non-numeric entry, e.g. "abc", leaves this at 0, and that 0 is still
        // reported to the listener.
        int newQuantity = 0;
        try {
            newQuantity = Integer.parseInt(quantityInput.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The parameter named dialog hides the field, so this.dialog is needed to reach the
        // fragment and its listener and cartItem.
        this.dialog.listener.onQuantityChanged(this.dialog, this.dialog.cartItem, newQuantity);
    }
}
