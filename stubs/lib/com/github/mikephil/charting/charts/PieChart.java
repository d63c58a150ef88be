// Stand-in for MPAndroidChart's pie chart view (MPAndroidChart is not served by any Maven
// registry reachable here). Written from the app's calls: draws one slice per entry in its
// colour as a ring (hole radius in percent of the radius), with percentages when asked.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.Locale;

public class PieChart extends Chart<PieData> {

    private boolean rotationEnabled = true;
    private boolean usePercentValues = false;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private int entryLabelColor = Color.WHITE;
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
        invalidate();
    }

    public void setDrawEntryLabels(boolean enabled) {
        // Entry labels are not drawn here, so there is nothing to turn off.
    }

    public float getHoleRadius() {
        return holeRadius;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
        invalidate();
    }

    public float getTransparentCircleRadius() {
        return transparentCircleRadius;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
        invalidate();
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
        invalidate();
    }

    public void setEntryLabelTextSize(float size) {
        // Entry labels are not drawn here.
    }

    @Override
    protected boolean hasNothingToDraw() {
        PieDataSet set = mData.getDataSetCount() == 0 ? null : mData.getDataSet();
        return set == null || set.getEntryCount() == 0 || mData.getYValueSum() <= 0f;
    }

    @Override
    protected void drawData(Canvas canvas, float left, float top, float right, float bottom) {
        PieDataSet set = mData.getDataSet();
        float sum = mData.getYValueSum();
        float cx = (left + right) / 2f;
        float cy = (top + bottom) / 2f;
        float radius = Math.max(0f, Math.min(right - left, bottom - top) / 2f - set.getSelectionShift() * density);
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float start = 270f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = 360f * set.getEntryForIndex(i).getValue() / sum;
            float gap = sweep > set.getSliceSpace() ? set.getSliceSpace() : 0f;
            slicePaint.setColor(set.getColor(i));
            canvas.drawArc(oval, start, sweep - gap, true, slicePaint);
            start += sweep;
        }
        holePaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius * holeRadius / 100f, holePaint);

        if (mData.isDrawValuesEnabled()) {
            valuePaint.setColor(entryLabelColor);
            valuePaint.setTextSize(mData.getValueTextSize() * density);
            valuePaint.setTextAlign(Paint.Align.CENTER);
            float labelRadius = radius * (1f + holeRadius / 100f) / 2f;
            start = 270f;
            for (int i = 0; i < set.getEntryCount(); i++) {
                float value = set.getEntryForIndex(i).getValue();
                float sweep = 360f * value / sum;
                double mid = Math.toRadians(start + sweep / 2f);
                String text = usePercentValues
                        ? String.format(Locale.US, "%.1f %%", 100f * value / sum)
                        : mData.getValueFormatter().getFormattedValue(value, set.getEntryForIndex(i), 0);
                if (value > 0f) {
                    canvas.drawText(text, cx + (float) (labelRadius * Math.cos(mid)),
                            cy + (float) (labelRadius * Math.sin(mid)), valuePaint);
                }
                start += sweep;
            }
        }
    }
}
