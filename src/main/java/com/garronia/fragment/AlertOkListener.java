/*
 * OK button of BaseFragment.showAlert: closes the dialog and leaves the fragment as it is.
 */
package com.garronia.fragment;

import android.content.DialogInterface;

class AlertOkListener implements DialogInterface.OnClickListener {
    final BaseFragment fragment;

    AlertOkListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
