/*
 * Opens the member screen on top of the current fragment activity when the dialog button is
 * pressed. The current activity is not finished, so going back returns to it.
 */
package com.garronia.single_theme;

import android.content.DialogInterface;
import android.content.Intent;

import com.garronia.module.member.Member01Activity;

class OpenMemberFragmentListener implements DialogInterface.OnClickListener {
    final AbstractFragmentActivity owner;

    OpenMemberFragmentListener(AbstractFragmentActivity abstractFragmentActivity) {
        owner = abstractFragmentActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(owner, Member01Activity.class);
        owner.startActivity(intent);
    }
}
