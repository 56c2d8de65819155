/*
 * Forwards a click to the activity's editProfileAction with the clicked view, keeping the handling
 * in Member01Activity.
 */
package com.garronia.module.member;

import android.view.View;

class EditProfileClickListener implements View.OnClickListener {
    final Member01Activity activity;

    EditProfileClickListener(Member01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.editProfileAction(view);
    }
}
