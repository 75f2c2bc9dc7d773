package com.beltara.gzgzptuser.util;

import android.content.Context;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

public final class ChartUtils {
    private ChartUtils() {
    }

    /**
     * One point per value, at x = its index, labelled with the x label of the same index; count is
     * the number of x labels shown. A value that is not a number is left out.
     */
    public static void initLineChart(Context context, LineChart chart, List<String> xLabels, List<String> values,
                                     int count, String label) {
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            try {
                // x stays the value's index even after a skipped value, so points stay under their
                // labels. For example, ["5","x","7"] plots x=0 and x=2.
                entries.add(new Entry(i, Float.parseFloat(values.get(i))));
            } catch (NumberFormatException | NullPointerException e) {
                LogUtil.debug("ChartUtils", "not a number: " + values.get(i));
            }
        }
        // Only sets how many labels the axis draws; it does not limit the points.
        chart.getXAxis().setLabelCount(count);
        chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(xLabels));
        chart.setData(new LineData(new LineDataSet(entries, label)));
    }
}
