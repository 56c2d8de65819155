/*
 * Dialog fragment that opens a DatePickerDialog preset to the year, month and day taken from its
 * arguments. The chosen date goes to the listener set through setOnDateSetListener.
 */
package com.garronia.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class DatePickerFragment extends DialogFragment {

    private int year;
    private int month;
    private int day;
    DatePickerDialog.OnDateSetListener onDateSetListener;

    public void setOnDateSetListener(DatePickerDialog.OnDateSetListener onDateSetListener) {
        this.onDateSetListener = onDateSetListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The month is passed on unchanged, and DatePickerDialog counts months from 0.
        return new DatePickerDialog(getActivity(), onDateSetListener, year, month, day);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // args must be non-null here. A missing key reads as 0.
        this.year = args.getInt("year");
        this.month = args.getInt("month");
        this.day = args.getInt("day");
    }
}
