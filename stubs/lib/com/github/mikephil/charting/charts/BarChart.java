// Stand-in for MPAndroidChart's bar chart view (MPAndroidChart is not served by any Maven
// registry reachable here). Written from the app's calls: draws each entry as a bar at its x
// position in its colour, x labels from the x axis formatter, y labels on the left axis and,
// when asked, the value above each bar.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends Chart<BarData> {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean drawValueAboveBar = true;
    private int maxVisibleValueCount = 100;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawBarShadow(boolean enabled) {
        // Bar shadows are not drawn here.
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    public void setPinchZoom(boolean enabled) {
        // This chart is drawn only, not zoomed or scaled by touch.
    }

    public void setScaleEnabled(boolean enabled) {
        // This chart is drawn only, not zoomed or scaled by touch.
    }

    public void setDrawGridBackground(boolean enabled) {
        // No grid background is drawn here.
    }

    @Override
    protected boolean hasNothingToDraw() {
        for (IBarDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() > 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void drawData(Canvas canvas, float left, float top, float right, float bottom) {
        float barWidth = mData.getBarWidth();
        float xMin = Float.MAX_VALUE;
        float xMax = -Float.MAX_VALUE;
        float yMax = 0f;
        int entryCount = 0;
        for (IBarDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() == 0) {
                continue;
            }
            xMin = Math.min(xMin, set.getXMin());
            xMax = Math.max(xMax, set.getXMax());
            yMax = Math.max(yMax, set.getYMax());
            entryCount += set.getEntryCount();
        }
        xMin -= barWidth / 2f;
        xMax += barWidth / 2f;
        float yMin = axisLeft.isAxisMinCustom() ? axisLeft.getAxisMinimum() : 0f;
        float yTop = yMax + (yMax - yMin) * axisLeft.getSpaceTop() / 100f;
        if (yTop <= yMin) {
            yTop = yMin + 1f;
        }

        float textPx = 10f * density;
        textPaint.setTextSize(textPx);
        textPaint.setColor(Color.DKGRAY);
        float plotLeft = left + (axisLeft.isEnabled() ? textPx * 3f : 0f);
        float plotRight = right - (axisRight.isEnabled() ? textPx * 3f : 0f);
        float plotTop = top + textPx;
        float plotBottom = bottom - (xAxis.isEnabled() ? textPx * 4f : 0f);
        float xScale = (plotRight - plotLeft) / (xMax - xMin);
        float yScale = (plotBottom - plotTop) / (yTop - yMin);

        axisPaint.setColor(Color.GRAY);
        canvas.drawLine(plotLeft, plotBottom, plotRight, plotBottom, axisPaint);
        if (axisLeft.isEnabled()) {
            canvas.drawLine(plotLeft, plotTop, plotLeft, plotBottom, axisPaint);
            float step = axisLeft.isGranularityEnabled() ? Math.max(axisLeft.getGranularity(), (yTop - yMin) / 6f) : (yTop - yMin) / 6f;
            if (axisLeft.isGranularityEnabled()) {
                step = (float) (Math.ceil(step / axisLeft.getGranularity()) * axisLeft.getGranularity());
            }
            textPaint.setTextAlign(Paint.Align.RIGHT);
            for (float v = yMin; v <= yTop + 1e-4f; v += step) {
                float y = plotBottom - (v - yMin) * yScale;
                canvas.drawText(axisLeft.getValueFormatter().getFormattedValue(v, axisLeft), plotLeft - textPx / 3f, y + textPx / 3f, textPaint);
            }
        }

        // bars
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float x0 = plotLeft + (e.getX() - barWidth / 2f - xMin) * xScale;
                float x1 = plotLeft + (e.getX() + barWidth / 2f - xMin) * xScale;
                float y = plotBottom - (Math.max(e.getY(), yMin) - yMin) * yScale;
                barPaint.setColor(set.getColor(i));
                canvas.drawRect(x0, y, x1, plotBottom, barPaint);
                if (mData.isDrawValuesEnabled() && entryCount <= maxVisibleValueCount) {
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    textPaint.setTextSize(mData.getValueTextSize() * density);
                    String text = mData.getValueFormatter().getFormattedValue(e.getY(), e, s);
                    float ty = drawValueAboveBar ? y - textPx / 3f : y + textPx;
                    canvas.drawText(text, (x0 + x1) / 2f, ty, textPaint);
                    textPaint.setTextSize(textPx);
                }
            }
        }

        // x labels at each granularity step
        if (xAxis.isEnabled()) {
            float step = xAxis.isGranularityEnabled() ? xAxis.getGranularity() : 1f;
            if (step <= 0f) {
                step = 1f;
            }
            textPaint.setTextAlign(xAxis.getLabelRotationAngle() < 0f ? Paint.Align.RIGHT : Paint.Align.CENTER);
            float first = (float) (Math.ceil(xMin / step) * step);
            for (float v = first; v <= xMax; v += step) {
                float x = plotLeft + (v - xMin) * xScale;
                String label = xAxis.getValueFormatter().getFormattedValue(v, xAxis);
                canvas.save();
                canvas.rotate(xAxis.getLabelRotationAngle(), x, plotBottom + textPx);
                canvas.drawText(label, x, plotBottom + textPx, textPaint);
                canvas.restore();
            }
        }
    }
}
