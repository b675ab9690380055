// Stand-in for Android-PickerView 4.1.x (not served at this API): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/** One wheel per shown field, kept to a real date inside the range; returnData() reports it. */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final PickerOptions options;
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
    private final Calendar date = Calendar.getInstance();

    public TimePickerView(PickerOptions options) {
        super(options);
        this.options = options;
        for (int i = 0; i < FIELDS.length; i++) {
            if (!options.type[i]) continue;
            final int field = FIELDS[i];
            // NumberPicker wraps from its last value to its first by default when it holds more
            // values than it shows, unlike Android-PickerView, whose wheels do not cycle unless
            // setCyclic(true) is called.
            NumberPicker p = new NumberPicker(options.context);
            if (field == Calendar.MONTH) p.setFormatter(v -> String.valueOf(v + 1));
            p.setOnValueChangedListener((picker, oldVal, newVal) -> {
                set(field, newVal);
                if (options.timeSelectChangeListener != null) options.timeSelectChangeListener.onTimeSelectChanged(date.getTime());
            });
            pickers[i] = p;
            addWheel(p);
        }
        set(Calendar.YEAR, date.get(Calendar.YEAR));
    }

    /** Sets a field keeping the day inside the month (31 Jan to February gives 28 or 29 Feb). */
    private void set(int field, int value) {
        int day = date.get(Calendar.DAY_OF_MONTH);
        date.set(Calendar.DAY_OF_MONTH, 1);
        date.set(field, value);
        date.set(Calendar.DAY_OF_MONTH, field == Calendar.DAY_OF_MONTH ? value : Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (options.startDate != null && date.before(options.startDate)) date.setTimeInMillis(options.startDate.getTimeInMillis());
        if (options.endDate != null && date.after(options.endDate)) date.setTimeInMillis(options.endDate.getTimeInMillis());
        for (int i = 0; i < FIELDS.length; i++) {
            if (pickers[i] == null) continue;
            boolean year = FIELDS[i] == Calendar.YEAR;
            pickers[i].setMinValue(year && options.startDate != null ? options.startDate.get(Calendar.YEAR) : date.getActualMinimum(FIELDS[i]));
            pickers[i].setMaxValue(year && options.endDate != null ? options.endDate.get(Calendar.YEAR) : date.getActualMaximum(FIELDS[i]));
            pickers[i].setValue(date.get(FIELDS[i]));
        }
    }

    public void returnData() {
        if (options.timeSelectListener != null) options.timeSelectListener.onTimeSelect(date.getTime(), null);
    }
}
