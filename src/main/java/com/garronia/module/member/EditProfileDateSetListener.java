/*
 * Receives the date chosen in the edit-profile date picker, stores it on the activity as birth
 * year, month and day, and shows it on the date-of-birth button.
 */
package com.garronia.module.member;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class EditProfileDateSetListener implements DatePickerDialog.OnDateSetListener {
	final EditProfileCustomFieldActivity activity;
	
	EditProfileDateSetListener(EditProfileCustomFieldActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		activity.birthYear = year;
		// The picker's month is zero-based, so adding 1 stores a calendar month: index 2 is stored
		// as 3 (March).
		activity.birthMonth = month + 1;
		activity.birthDay = day;
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		SimpleDateFormat sdf2 = new SimpleDateFormat("MMM dd, yyyy", Locale.US);
		try {
			String date = "";
			// The stored parts are rebuilt as yyyy-MM-dd and parsed only so they can be shown as
			// "MMM dd, yyyy", for example "Mar 05, ..."; a parse failure leaves the button text as
			// it was.
			date = String.format(Locale.getDefault(), "%04d-%02d-%02d", activity.birthYear, activity.birthMonth, activity.birthDay);
			Date d = sdf.parse(date);
			activity.dobButton.setText(sdf2.format(d));
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
}
