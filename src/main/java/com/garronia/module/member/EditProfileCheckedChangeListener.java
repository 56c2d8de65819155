/*
 * Checkbox listener for the edit-profile screen. While the box is checked the date-of-birth button
 * is visible; when unchecked the button is set to GONE, so it takes no space in the layout.
 */
package com.garronia.module.member;

import android.view.View;
import android.widget.CompoundButton;

class EditProfileCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final EditProfileCustomFieldActivity activity;
	
	EditProfileCheckedChangeListener(EditProfileCustomFieldActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) activity.dobButton.setVisibility(View.VISIBLE);
		else           activity.dobButton.setVisibility(View.GONE);
	}
}
