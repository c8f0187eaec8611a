// Replacement for com.contrarywind:Android-PickerView (not served by Maven Central): a dialog with one NumberPicker per
// shown field (year … second) inside the set range, a title, and cancel/submit buttons; submit hands the chosen time
// to the OnTimeSelectListener with the submit button as the view.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final TimePickerBuilder builder;
    private final Dialog dialog;
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
    private final Button submitButton;

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
        // The picker is always a Dialog here, whatever isDialog was set to.
        dialog = new Dialog(builder.context);
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);

        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(builder.context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancelButton = new Button(builder.context);
        cancelButton.setText(builder.cancelText);
        cancelButton.setTextColor(builder.cancelColor);
        cancelButton.setOnClickListener(v -> dismiss());
        TextView title = new TextView(builder.context);
        title.setText(builder.titleText);
        title.setTextColor(builder.titleColor);
        title.setGravity(Gravity.CENTER);
        submitButton = new Button(builder.context);
        submitButton.setText(builder.submitText);
        submitButton.setTextColor(builder.submitColor);
        submitButton.setOnClickListener(v -> {
            if (builder.listener != null) {
                builder.listener.onTimeSelect(getTime().getTime(), v);
            }
            dismiss();
        });
        bar.addView(cancelButton);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submitButton);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(builder.context);
        wheels.setGravity(Gravity.CENTER);
        Calendar selected = builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance();
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker picker = new NumberPicker(builder.context);
            int field = FIELDS[i];
            if (field == Calendar.YEAR) {
                // Only the year wheel follows setRangDate in this stub, while Android-PickerView
                // also narrows months, days and times at the ends of the range; here getTime
                // clamps the result afterwards instead.
                picker.setMinValue(builder.startDate != null ? builder.startDate.get(Calendar.YEAR) : 1900);
                picker.setMaxValue(builder.endDate != null ? builder.endDate.get(Calendar.YEAR) : 2100);
            } else {
                // The day wheel keeps the length of the opening month, since nothing resizes it
                // when the year or month wheel moves, while Android-PickerView updates it; getTime
                // clamps the day to the chosen month's length.
                picker.setMinValue(selected.getActualMinimum(field));
                picker.setMaxValue(selected.getActualMaximum(field));
            }
            picker.setWrapSelectorWheel(builder.cyclic);
            int value = selected.get(field);
            picker.setValue(Math.max(picker.getMinValue(), Math.min(picker.getMaxValue(), value)));
            pickers[i] = picker;
            boolean shown = builder.type == null || (i < builder.type.length && builder.type[i]);
            if (shown) {
                wheels.addView(picker);
                TextView label = new TextView(builder.context);
                label.setText(builder.labels[i]);
                wheels.addView(label);
            }
        }
        root.addView(wheels);
        dialog.setContentView(root);
    }

    /** The time the wheels show, held inside the set range; fields not shown keep the opening time's value. */
    public Calendar getTime() {
        Calendar time = builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance();
        time.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (FIELDS[i] == Calendar.DAY_OF_MONTH) continue;
            time.set(FIELDS[i], pickers[i].getValue());
        }
        int day = pickers[2].getValue();
        time.set(Calendar.DAY_OF_MONTH, Math.min(day, time.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (builder.startDate != null && time.before(builder.startDate)) time = (Calendar) builder.startDate.clone();
        if (builder.endDate != null && time.after(builder.endDate)) time = (Calendar) builder.endDate.clone();
        return time;
    }

    /** Moves the wheels to the given time. */
    public void setDate(Calendar date) {
        for (int i = 0; i < FIELDS.length; i++) {
            pickers[i].setValue(date.get(FIELDS[i]));
        }
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** The submit button (its click hands the time to the listener). */
    public View getSubmitButton() {
        return submitButton;
    }
}
