/*
 * Opens Member01Activity from the fragment when the alert's OK button is pressed, as set up by
 * BaseFragment.showLoginPrompt.
 */
package com.garronia.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.garronia.module.member.Member01Activity;

class OpenMemberListener implements DialogInterface.OnClickListener {
    final BaseFragment fragment;

    OpenMemberListener(BaseFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        Intent intent = new Intent(fragment.getContext(), Member01Activity.class);
        fragment.startActivity(intent);
    }
}
