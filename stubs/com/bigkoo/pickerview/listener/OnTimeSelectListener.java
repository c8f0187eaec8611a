// Replacement for com.contrarywind:Android-PickerView (not served by Maven Central): the time picker's result callback.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
