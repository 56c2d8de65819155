/*
 * Finishes the hosting activity when the authentication-failure dialog's OK button is pressed. It
 * reaches the activity through the runnable, its listener and the fragment.
 */
package com.garronia.module.chat.fragment;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {

    final AuthFailedRunnable runnable;

    FinishOnClickListener(AuthFailedRunnable runnable) {

        this.runnable = runnable;

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        runnable.listener.f.getActivity().finish();

    }
}
