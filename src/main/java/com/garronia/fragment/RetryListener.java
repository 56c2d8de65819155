/*
 * Runs the fragment's refresh with a null view when Retry is pressed; subclasses decide what
 * refresh does.
 */
package com.garronia.fragment;

import android.content.DialogInterface;

class RetryListener implements DialogInterface.OnClickListener {
    final BaseFragment fragment;

    RetryListener(BaseFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        fragment.refresh(null);
    }
}
