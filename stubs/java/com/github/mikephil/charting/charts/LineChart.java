// Stand-in for MPAndroidChart 3.1 com.github.mikephil.charting.charts.LineChart (not served): holds its
// LineData and draws each data set as a polyline scaled to the view, with the x labels under it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * Draws each data set as a polyline with a dot at every entry and an x label at about every
 * ceil(entries / label count)-th entry, with y scaled from zero, or the lowest value if negative,
 * up to the highest; unlike MPAndroidChart's LineChart, which is a ViewGroup, this stub is a plain
 * View and draws no y axes, legend or description, and it draws nothing instead of a no-data
 * message when data is null.
 */
public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        line.setColor(Color.rgb(0x3f, 0x8f, 0xd8));
        line.setStrokeWidth(2 * density);
        text.setColor(Color.DKGRAY);
        text.setTextSize(10 * density);
        text.setTextAlign(Paint.Align.CENTER);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = 0, maxY = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getValues()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (maxY < minY) {
            return;
        }
        float pad = text.getTextSize() * 2;
        float width = getWidth() - 2 * pad, height = getHeight() - 2 * pad;
        float spanX = maxX > minX ? maxX - minX : 1, spanY = maxY > minY ? maxY - minY : 1;
        for (LineDataSet set : data.getDataSets()) {
            int labelStep = (int) Math.ceil(set.getEntryCount() / (double) xAxis.getLabelCount());
            float lastX = 0, lastY = 0;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getValues().get(i);
                float x = pad + (e.getX() - minX) / spanX * width;
                float y = pad + height - (e.getY() - minY) / spanY * height;
                if (i > 0) {
                    canvas.drawLine(lastX, lastY, x, y, line);
                }
                canvas.drawCircle(x, y, line.getStrokeWidth() * 1.5f, line);
                if (i % Math.max(1, labelStep) == 0) {
                    canvas.drawText(xAxis.getValueFormatter().getFormattedValue(e.getX()), x, getHeight() - pad / 3, text);
                }
                lastX = x;
                lastY = y;
            }
        }
    }
}
