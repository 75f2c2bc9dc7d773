// Stand-in for MPAndroidChart 3.1 com.github.mikephil.charting.components.XAxis (not served): how many
// labels the x axis shows and how they are written.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class XAxis {
    private ValueFormatter valueFormatter = new ValueFormatter() { };
    private int labelCount = 6;

    public void setValueFormatter(ValueFormatter valueFormatter) {
        // Null is kept; MPAndroidChart substitutes a default.
        this.valueFormatter = valueFormatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setLabelCount(int count) {
        this.labelCount = Math.max(2, Math.min(count, 25));
    }

    public int getLabelCount() {
        return labelCount;
    }
}
