/* Stand-in for com.bigkoo.pickerview.listener.OnTimeSelectListener (Android-PickerView, not
 * served): told the picked time when the submit button is tapped. Only the members the app calls. */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
