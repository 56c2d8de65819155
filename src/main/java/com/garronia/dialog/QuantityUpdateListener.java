/*
 * Callback a host activity implements to receive an item's newly entered quantity.
 */
package com.garronia.dialog;

import android.app.DialogFragment;

import com.garronia.model.CartItem;

public interface QuantityUpdateListener {
    void onQuantityChanged(DialogFragment dialog, CartItem item, int quantity);
}
