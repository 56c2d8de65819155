/*
 * Dialog button handler that opens Member01Activity from the fragment behind the use button; it is
 * shown when no app configuration is present.
 */
package com.garronia.module.coupon.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.garronia.module.member.Member01Activity;

class LoginPromptListener implements DialogInterface.OnClickListener {
    final UseCouponClickListener parent;

    LoginPromptListener(UseCouponClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int paramInt) {
        Intent intent = new Intent(parent.fragment.getActivity(),
                Member01Activity.class);
        parent.fragment.startActivity(intent);
    }
}
