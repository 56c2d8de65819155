/*
 * Receives the date chosen in the registration picker. It stores the date on the activity's
 * year_x, month_x and day_x for submission and state saving, and shows it on btnDOB.
 */
package com.garronia.module.member;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class RegisterDateSetListener implements DatePickerDialog.OnDateSetListener {
	final RegisterCustomFieldActivity activity;
	
	RegisterDateSetListener(RegisterCustomFieldActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		activity.year_x = year;
		// The picker month is zero-based, so index 2 is stored as 3, the value that
		// showDatePickerDialog later converts back.
		activity.month_x = month + 1;
		activity.day_x = day;
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		SimpleDateFormat sdf2 = new SimpleDateFormat("MMM dd, yyyy", Locale.US);
		try {
			String date = "";
			// The parts are rebuilt as yyyy-MM-dd only so they can be shown as "MMM dd, yyyy". A
			// parse failure leaves btnDOB unchanged.
			date = String.format(Locale.getDefault(), "%04d-%02d-%02d", activity.year_x, activity.month_x, activity.day_x);
			Date d = sdf.parse(date);
			activity.btnDOB.setText(sdf2.format(d));
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
}
