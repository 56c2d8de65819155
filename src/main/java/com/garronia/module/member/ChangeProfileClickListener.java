/*
 * Forwards a click to the activity's changeProfileAction with the clicked view, keeping the
 * handling in Member01Activity.
 */
package com.garronia.module.member;

import android.view.View;

class ChangeProfileClickListener implements View.OnClickListener {
    final Member01Activity activity;

    ChangeProfileClickListener(Member01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.changeProfileAction(view);
    }
}
