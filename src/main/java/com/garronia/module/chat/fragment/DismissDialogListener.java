/*
 * Dismisses the dialog whichever button is pressed, without reading the button index.
 */
package com.garronia.module.chat.fragment;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final ChatFragment f;

    DismissDialogListener(ChatFragment f) {

        this.f = f;

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        dialogInterface.dismiss();

    }
}
