/*
 * Shows the activity's btnDOB while the compound button is checked and sets it to GONE, so it
 * takes no layout space, when unchecked.
 */
package com.garronia.module.member;

import android.view.View;
import android.widget.CompoundButton;

class RegisterCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final RegisterCustomFieldActivity activity;

    RegisterCheckedListener(RegisterCustomFieldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.btnDOB.setVisibility(View.VISIBLE);
        } else {
            activity.btnDOB.setVisibility(View.GONE);
        }
    }
}
