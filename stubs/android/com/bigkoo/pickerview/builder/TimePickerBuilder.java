// Stand-in for Android-PickerView's TimePickerBuilder: an AlertDialog with a NumberPicker for each field setType turns on.
package com.bigkoo.pickerview.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerBuilder {

    // year, month, day, hour, minute, second, as setType orders them
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};
    private static final String LABELS = "年月日时分秒";

    private final Context mContext;
    private final OnTimeSelectListener mListener;
    private boolean[] mType = {true, true, true, true, true, true};

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        mContext = context;
        mListener = listener;
    }

    public TimePickerBuilder setType(boolean[] type) {
        mType = type;
        return this;
    }

    /** The dialog starts at the current time; "确定" reports the picked time, fields not shown keep the current value. */
    public AlertDialog build() {
        final Calendar start = Calendar.getInstance();
        start.set(Calendar.MILLISECOND, 0);
        final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
        final LinearLayout row = new LinearLayout(mContext);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            if (!mType[i]) continue;
            NumberPicker picker = new NumberPicker(mContext);
            picker.setMinValue(MIN[i]);
            picker.setMaxValue(i == 2 ? start.getActualMaximum(Calendar.DAY_OF_MONTH) : MAX[i]);
            picker.setValue(start.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            picker.setOnValueChangedListener((p, oldValue, newValue) -> {
                if (pickers[2] != null) pickers[2].setMaxValue(read(start, pickers).getActualMaximum(Calendar.DAY_OF_MONTH));
            });
            pickers[i] = picker;
            TextView label = new TextView(mContext);
            label.setText(String.valueOf(LABELS.charAt(i)));
            row.addView(picker);
            row.addView(label);
        }
        // This build() returns a plain AlertDialog for the caller to show, whereas the library's
        // build() returns a TimePickerView.
        return new AlertDialog.Builder(mContext)
                .setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> mListener.onTimeSelect(read(start, pickers).getTime(), row))
                .create();
    }

    private static Calendar read(Calendar start, NumberPicker[] pickers) {
        Calendar calendar = (Calendar) start.clone();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (pickers[i] != null && i != 2) calendar.set(FIELDS[i], pickers[i].getValue() - (i == 1 ? 1 : 0));
        }
        int day = pickers[2] != null ? pickers[2].getValue() : start.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return calendar;
    }
}
