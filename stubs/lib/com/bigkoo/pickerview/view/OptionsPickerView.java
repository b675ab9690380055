// Stand-in for Android-PickerView 4.1.x (not served at this API): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

/** One wheel over the items' strings; returnData() reports the chosen index. */
public class OptionsPickerView<T> extends BasePickerView {
    private final PickerOptions options;
    private final NumberPicker picker;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        this.options = options;
        picker = new NumberPicker(options.context);
        addWheel(picker);
    }

    public void setPicker(List<T> items) {
        String[] names = new String[items.size()];
        // Uses toString only; Android-PickerView shows getPickerViewText() for items implementing
        // IPickerViewData.
        for (int i = 0; i < names.length; i++) names[i] = String.valueOf(items.get(i));
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, names.length - 1));
        if (names.length > 0) picker.setDisplayedValues(names);
    }

    public void returnData() {
        if (options.optionsSelectListener != null) options.optionsSelectListener.onOptionsSelect(picker.getValue(), 0, 0, null);
    }
}
