/*
 * Shows a non-cancelable horizontal progress bar from 0 to 100, titled from the "title" argument,
 * or left empty when that key is absent.
 */
package com.garronia.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

public class ProgressDialogFragment extends DialogFragment {
    ProgressDialog progressDialog;

    /**
     * Works only after onCreateDialog has created progressDialog; a value of 40 against the
     * maximum of 100 shows the bar 40 percent full.
     */
    public void setProgress(int progress) {
        progressDialog.setProgress(progress);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments must be set; only a missing "title" key gets a default.
        Bundle bundle = this.getArguments();
        progressDialog = new ProgressDialog(getActivity(), getTheme());
        progressDialog.setTitle(bundle.getString("title", ""));
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        return progressDialog;
    }
}
