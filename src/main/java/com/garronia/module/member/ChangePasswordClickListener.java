/*
 * Forwards a click to the activity's changePwdAction with the clicked view, keeping the handling
 * in Member01Activity.
 */
package com.garronia.module.member;

import android.view.View;

class ChangePasswordClickListener implements View.OnClickListener {
    final Member01Activity activity;

    ChangePasswordClickListener(Member01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.changePwdAction(view);
    }
}
