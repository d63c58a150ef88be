// Stand-in for MPAndroidChart's chart base view (MPAndroidChart is not served by any Maven
// registry reachable here). Written from the app's calls: a View holding its data, description
// and legend, drawing a "no data" text when it has none and the legend below the chart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.ChartData;

import java.util.List;

public abstract class Chart<T extends ChartData<?>> extends View {

    /** Paint used for the text shown when the chart has no data. */
    public static final int PAINT_INFO = 7;

    protected T mData;
    private String noDataText = "No chart data available.";
    private final Description description = new Description();
    private final Legend legend = new Legend();
    protected final Paint infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint legendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float density;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = context.getResources().getDisplayMetrics().density;
        infoPaint.setColor(Color.rgb(247, 189, 51));
        infoPaint.setTextAlign(Paint.Align.CENTER);
        infoPaint.setTextSize(12f * density);
        legendPaint.setColor(Color.BLACK);
        setWillNotDraw(false);
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    /** Removes the data; the chart then shows its no-data text. */
    public void clear() {
        mData = null;
        invalidate();
    }

    public String getNoDataText() {
        return noDataText;
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public Paint getPaint(int which) {
        if (which == PAINT_INFO) {
            return infoPaint;
        }
        return null;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** No animation: the chart is drawn at once. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        legend.setMaxLineWidth(w - getPaddingLeft() - getPaddingRight(), density);
    }

    /** True when there is nothing to draw. */
    protected abstract boolean hasNothingToDraw();

    /** Draws the data into the given area. */
    protected abstract void drawData(Canvas canvas, float left, float top, float right, float bottom);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        if (mData == null || hasNothingToDraw()) {
            if (noDataText != null) {
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, infoPaint);
            }
            return;
        }
        bottom -= drawLegend(canvas, left, bottom);
        drawData(canvas, left, top, right, bottom);
    }

    /** Draws the legend lines up from bottom; returns the height used. */
    private float drawLegend(Canvas canvas, float left, float bottom) {
        if (!legend.isEnabled()) {
            return 0f;
        }
        List<LegendEntry> entries = legend.getEntries();
        if (entries.isEmpty()) {
            return 0f;
        }
        List<Float> lines = legend.getCalculatedLineSizes();
        float lineHeight = legend.getTextSize() * density + legend.getYEntrySpace() * density;
        float used = lines.size() * lineHeight + legend.getYOffset() * density;
        legendPaint.setTextSize(legend.getTextSize() * density);
        float form = legend.getFormSizePx();
        float y = bottom - used + lineHeight;
        float x = left;
        int line = 0;
        float lineWidth = 0f;
        Paint formPaint = new Paint();
        for (LegendEntry entry : entries) {
            float w = legend.entryWidthPx(entry);
            if (line < lines.size() && lineWidth + w > lines.get(line) + 0.5f) {
                line++;
                lineWidth = 0f;
                x = left;
                y += lineHeight;
            }
            formPaint.setColor(entry.formColor);
            canvas.drawRect(x, y - form, x + form, y, formPaint);
            canvas.drawText(entry.label == null ? "" : entry.label, x + form * 1.5f, y, legendPaint);
            x += w;
            lineWidth += w;
        }
        return used;
    }
}
