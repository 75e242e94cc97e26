/*
 * Stand-in for the picker view library (com.bigkoo.pickerview.TimePickerView): a dialog of number
 * wheels (年 year, 月 month, 日 day, 时 hour, 分 minute for Type.ALL, each named by its content
 * description) built on Android's NumberPicker; OK hands the picked time to the
 * OnTimeSelectListener.
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    public enum Type {
        ALL
    }

    private final Context context;
    private final Calendar time = Calendar.getInstance();
    private boolean cyclic = true;
    private boolean cancelable = true;
    private OnTimeSelectListener onTimeSelectListener;

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    public TimePickerView(Context context, Type type) {
        // The type is ignored; every picker shows all five wheels.
        this.context = context;
    }

    /**
     * The time the wheels start at.
     */
    public void setTime(Date date) {
        time.setTime(date);
    }

    /**
     * Whether a wheel wraps round from its last value to its first.
     */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /**
     * Whether back or a tap outside closes the dialog.
     */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener onTimeSelectListener) {
        this.onTimeSelectListener = onTimeSelectListener;
    }

    public void show() {
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        final NumberPicker year = addWheel(wheels, "年", 1900, 2100, time.get(Calendar.YEAR));
        final NumberPicker month = addWheel(wheels, "月", 1, 12, time.get(Calendar.MONTH) + 1);
        final NumberPicker day = addWheel(wheels, "日", 1, time.getActualMaximum(Calendar.DAY_OF_MONTH), time.get(Calendar.DAY_OF_MONTH));
        final NumberPicker hour = addWheel(wheels, "时", 0, 23, time.get(Calendar.HOUR_OF_DAY));
        final NumberPicker minute = addWheel(wheels, "分", 0, 59, time.get(Calendar.MINUTE));
        // the day wheel ends at the length of the picked month
        NumberPicker.OnValueChangeListener monthLength = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar first = Calendar.getInstance();
                first.clear();
                first.set(year.getValue(), month.getValue() - 1, 1);
                day.setMaxValue(first.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        year.setOnValueChangedListener(monthLength);
        month.setOnValueChangedListener(monthLength);

        new AlertDialog.Builder(context)
                .setView(wheels)
                .setCancelable(cancelable)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        time.clear();
                        time.set(year.getValue(), month.getValue() - 1, day.getValue(), hour.getValue(), minute.getValue());
                        if (onTimeSelectListener != null) {
                            onTimeSelectListener.onTimeSelect(time.getTime());
                        }
                    }
                })
                .show();
    }

    private NumberPicker addWheel(LinearLayout wheels, String name, int min, int max, int value) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setContentDescription(name);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(value);
        wheel.setWrapSelectorWheel(cyclic);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(wheel);
        return wheel;
    }
}
