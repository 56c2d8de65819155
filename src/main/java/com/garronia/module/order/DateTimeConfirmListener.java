/*
 * Runs when the user confirms the date-time dialog of the payment activity. It reads the date and
 * time pickers, stores the choice on that activity, closes the dialog and asks the activity to
 * redraw its views.
 */
package com.garronia.module.order;

import android.os.Build;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

import java.util.Calendar;
import java.util.Locale;

class DateTimeConfirmListener implements View.OnClickListener {
    final OrderPaymentActivity activity;

    DateTimeConfirmListener(OrderPaymentActivity orderPaymentActivity) {
        activity = orderPaymentActivity;
    }

    @Override
    public void onClick(View view) {
        DatePicker datePicker = (DatePicker) activity.dateTimeDialog.findViewById(R.id.datePicker);
        TimePicker timePicker = (TimePicker) activity.dateTimeDialog.findViewById(R.id.timePicker);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, datePicker.getYear());
        // DatePicker months are zero-based, as Calendar's are, so the value passes straight
        // through. Hour and minute are never set, so paymentDate keeps the current clock time of
        // day.
        calendar.set(Calendar.MONTH, datePicker.getMonth());
        calendar.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());

        activity.paymentDate = calendar.getTime();
        // The text form adds one to the month, so a picker month of 0 on day 5 prints as "-01-05"
        // after the year.
        activity.dateString = String.format(Locale.US, "%d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
        // getHour and getMinute exist only from API 23. Older devices use the deprecated
        // getCurrentHour and getCurrentMinute, which also give 24-hour values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.paymentTime = String.format(Locale.US, "%02d:%02d", timePicker.getHour(), timePicker.getMinute());
        } else {
            activity.paymentTime = String.format(Locale.US, "%02d:%02d", timePicker.getCurrentHour(), timePicker.getCurrentMinute());
        }

        activity.dateTimeDialog.dismiss();
        activity.updateViews();
    }
}
