// Stand-in for Android-PickerView (com.bigkoo.pickerview.listener.OnTimeSelectListener).
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Receives the date the user picked. */
public interface OnTimeSelectListener {
    /** @param v the view that confirmed the choice; may be null */
    void onTimeSelect(Date date, View v);
}
