/*
 * Dialog fragment that opens a date picker preset to the date at which the fragment was built and
 * sends the chosen date to its host activity.
 */
package com.aldatia.operasionaldamri.Utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment {

    Calendar c = Calendar.getInstance();
    int year, month, day;

    public DatePickerFragment(){
        year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, as DatePickerDialog expects, so March is 2.
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        // The host activity must implement OnDateSetListener, or this cast throws
        // ClassCastException.
        DatePickerDialog.OnDateSetListener ds = (DatePickerDialog.OnDateSetListener)activity;
        return new DatePickerDialog(activity, ds, year, month, day);
    }

}
