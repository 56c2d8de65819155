/*
 * Starts the member screen from the owning activity on a dialog click, leaving the owner in the
 * back stack beneath it.
 */
package com.garronia.single_theme;

import android.content.DialogInterface;
import android.content.Intent;

import com.garronia.module.member.Member01Activity;

class OpenMemberListener implements DialogInterface.OnClickListener {
    final AbstractActivity owner;

    OpenMemberListener(AbstractActivity abstractActivity) {
        owner = abstractActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(owner, Member01Activity.class);
        owner.startActivity(intent);
    }
}
