/*
 * Shows an editable quantity for one cart item and sends the entered number to the host activity.
 * The framework calls onAttach, then onCreate, then onCreateDialog, so the listener and cartItem
 * are both set before either button can fire. The Update button reaches this fragment's listener
 * and cartItem through CartQuantityUpdateListener. The Cancel button's listener does nothing of
 * its own.
 */
package com.garronia.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.CartItem;

public class CartQuantityDialog extends DialogFragment {
    CartItem cartItem;
    QuantityUpdateListener listener;

    /**
     * The host activity must implement QuantityUpdateListener; any other activity fails here with
     * a ClassCastException whose message names that activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (QuantityUpdateListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement NoticeDialogListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Callers must supply an arguments Bundle that holds the item under the key "item";
        // without arguments this line throws.
        Bundle bundle = this.getArguments();
        cartItem = bundle.getParcelable("item");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with no parent because the AlertDialog supplies the container for the custom
        // view.
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.dialog_cart_quantity_input, null);
        final EditText quantityInput = (EditText) view.findViewById(R.id.txtQty);
        quantityInput.setText(String.valueOf(cartItem.quantity));
        // Puts the cursor after the prefilled number, e.g. after "3", so typing appends digits
        // instead of inserting them at the start.
        quantityInput.setSelection(quantityInput.getText().length());
        builder.setView(view)
                .setPositiveButton(R.string.update, new CartQuantityUpdateListener(this, quantityInput))
                .setNegativeButton(R.string.cancel, new CartQuantityCancelListener(this));
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Hides the soft keyboard opened for the quantity field, using the window token of
        // whichever view in the activity currently has focus (none: nothing to hide).
        if (getActivity() != null && getActivity().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }
}
