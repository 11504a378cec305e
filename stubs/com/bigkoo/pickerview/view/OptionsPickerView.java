// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which no registry serves: up to three independent
// wheels of options (setNPicker); returnData hands the index chosen on each wheel to the listener.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final NumberPicker[] wheels = new NumberPicker[3];
    private final int[] selected = new int[3];

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
    }

    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        wheelsLayout.removeAllViews();
        List<?>[] lists = {options1Items, options2Items, options3Items};
        for (int i = 0; i < 3; i++) {
            wheels[i] = null;
            List<?> items = lists[i];
            if (items == null) {
                continue;
            }
            String[] texts = new String[items.size()];
            for (int j = 0; j < texts.length; j++) {
                texts[j] = String.valueOf(items.get(j));
            }
            NumberPicker wheel = addWheel(i);
            wheel.setMinValue(0);
            wheel.setMaxValue(texts.length - 1);
            wheel.setDisplayedValues(texts);
            wheels[i] = wheel;
        }
        applySelection();
    }

    public void setSelectOptions(int option1, int option2) {
        selected[0] = option1;
        selected[1] = option2;
        applySelection();
    }

    private void applySelection() {
        for (int i = 0; i < 3; i++) {
            if (wheels[i] != null) {
                wheels[i].setValue(selected[i]);
            }
        }
    }

    /** Hands the current index of each wheel (0 for a missing wheel) to the OnOptionsSelectListener. */
    public void returnData() {
        if (mPickerOptions.optionsSelectListener == null) {
            return;
        }
        int[] current = new int[3];
        for (int i = 0; i < 3; i++) {
            current[i] = wheels[i] != null ? wheels[i].getValue() : 0;
        }
        mPickerOptions.optionsSelectListener.onOptionsSelect(current[0], current[1], current[2], null);
    }
}
