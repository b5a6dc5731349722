// Stand-in for Android-PickerView (com.bigkoo.pickerview.view.TimePickerView): only the members
// the app calls, shown as an android.app.DatePickerDialog.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * A date picker limited to a range. The chosen day (at 00:00 local time) goes to the listener,
 * with a null view.
 */
public class TimePickerView {

    private final Context context;
    private final OnTimeSelectListener listener;
    private final Calendar startDate;
    private final Calendar endDate;
    private Calendar date = Calendar.getInstance();

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar startDate, Calendar endDate) {
        this.context = context;
        this.listener = listener;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /** The day shown first (kept within the range by the picker). */
    public void setDate(Calendar date) {
        if (date != null) {
            this.date = date;
        }
    }

    public void show() {
        // Unlike Android-PickerView, whose TimePickerView draws its own scrolling wheels, this
        // stub shows the platform DatePickerDialog, which ShadowDialog can return to the tests.
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar chosen = Calendar.getInstance();
                chosen.clear();
                chosen.set(year, month, dayOfMonth);
                if (listener != null) {
                    listener.onTimeSelect(chosen.getTime(), null);
                }
            }
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        DatePicker picker = dialog.getDatePicker();
        if (startDate != null) {
            picker.setMinDate(startDate.getTimeInMillis());
        }
        if (endDate != null) {
            picker.setMaxDate(endDate.getTimeInMillis());
        }
        dialog.show();
    }
}
