/*
 * Dialog button handler for the member-required message shown by UseButtonClickListener when
 * ModuleResolver.appConfig is null. Whatever button index it receives, it opens the member screen
 * from the detail activity without finishing that activity.
 */
package com.garronia.module.coupon;

import android.content.DialogInterface;
import android.content.Intent;

import com.garronia.module.member.Member01Activity;

class LoginDialogClickListener implements DialogInterface.OnClickListener {

    final UseButtonClickListener parentListener;

    LoginDialogClickListener(UseButtonClickListener parentListener) {
        this.parentListener = parentListener;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(parentListener.activity, Member01Activity.class);
        parentListener.activity.startActivity(intent);
    }
}
