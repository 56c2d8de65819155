/*
 * Handles a cancel of BaseFragment's loading dialog by hiding it and finishing the host activity,
 * so a cancelled load leaves the screen.
 */
package com.garronia.fragment;

import android.content.DialogInterface;

class BaseCancelListener  implements DialogInterface.OnCancelListener {
    final BaseFragment fragment;
    BaseCancelListener(BaseFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        fragment.setProgressVisible(false);
        fragment.getActivity().finish();
    }
}
