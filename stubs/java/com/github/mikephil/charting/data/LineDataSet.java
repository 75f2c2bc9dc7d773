// Stand-in for MPAndroidChart 3.1 com.github.mikephil.charting.data.LineDataSet (not served): a series of
// entries (the chart stand-in draws no legend, so the label is not kept).
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet {
    private final List<Entry> entries;

    public LineDataSet(List<Entry> entries, String label) {
        // Label ignored, unlike MPAndroidChart.
        this.entries = entries == null ? new ArrayList<Entry>() : entries;
    }

    public List<Entry> getValues() {
        return entries;
    }

    public int getEntryCount() {
        return entries.size();
    }
}
