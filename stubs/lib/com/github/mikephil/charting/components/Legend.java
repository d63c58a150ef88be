// Stand-in for MPAndroidChart's chart legend (MPAndroidChart is not served by any Maven registry
// reachable here). Written from the app's calls: a custom entry list, layout settings, and the
// line sizes the entries wrap into at the chart's width (known once the chart is laid out).
package com.github.mikephil.charting.components;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class Legend extends ComponentBase {

    public enum LegendVerticalAlignment { BOTTOM }

    public enum LegendHorizontalAlignment { LEFT }

    public enum LegendOrientation { HORIZONTAL }

    public enum LegendDirection { LEFT_TO_RIGHT }

    public enum LegendPosition { BELOW_CHART_LEFT }

    private List<LegendEntry> customEntries;
    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    private LegendDirection direction = LegendDirection.LEFT_TO_RIGHT;
    private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;
    private float xEntrySpace = 6f;
    private float yEntrySpace = 0f;
    private boolean wordWrapEnabled = false;

    /** Width the entries may take on one line, in pixels; set by the chart when it is laid out. */
    private float maxLineWidth = 0f;
    /** Pixels per text-size unit (the display density), set by the chart. */
    private float density = 1f;
    private final Paint measurePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Legend() {
        textSize = 10f;
    }

    public void setCustom(List<LegendEntry> entries) {
        customEntries = entries == null ? null : new ArrayList<>(entries);
    }

    /** The custom entries last given, or an empty list. */
    public List<LegendEntry> getEntries() {
        return customEntries == null ? new ArrayList<LegendEntry>() : customEntries;
    }

    public LegendVerticalAlignment getVerticalAlignment() {
        return verticalAlignment;
    }

    public void setVerticalAlignment(LegendVerticalAlignment value) {
        verticalAlignment = value;
    }

    public LegendHorizontalAlignment getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
        horizontalAlignment = value;
    }

    public LegendOrientation getOrientation() {
        return orientation;
    }

    public void setOrientation(LegendOrientation value) {
        orientation = value;
    }

    public LegendDirection getDirection() {
        return direction;
    }

    public void setDirection(LegendDirection value) {
        direction = value;
    }

    public LegendPosition getPosition() {
        return position;
    }

    public void setPosition(LegendPosition value) {
        position = value;
    }

    public void setDrawInside(boolean value) {
        // The legend is always drawn below the chart here.
    }

    public float getXEntrySpace() {
        return xEntrySpace;
    }

    public void setXEntrySpace(float value) {
        xEntrySpace = value;
    }

    public float getYEntrySpace() {
        return yEntrySpace;
    }

    public void setYEntrySpace(float value) {
        yEntrySpace = value;
    }

    public boolean isWordWrapEnabled() {
        return wordWrapEnabled;
    }

    public void setWordWrapEnabled(boolean value) {
        wordWrapEnabled = value;
    }

    /** Called by the chart with the width available to the legend and the display density. */
    public void setMaxLineWidth(float widthPx, float density) {
        this.maxLineWidth = widthPx;
        this.density = density;
    }

    /** Width in pixels of the colour square drawn before each label. */
    public float getFormSizePx() {
        return textSize * density;
    }

    /** Width in pixels one entry takes on a line, including the space after it. */
    public float entryWidthPx(LegendEntry entry) {
        measurePaint.setTextSize(textSize * density);
        String label = entry.label == null ? "" : entry.label;
        float form = getFormSizePx();
        return form + form / 2f + measurePaint.measureText(label) + xEntrySpace * density;
    }

    /**
     * The entries split into lines: with word wrap on, a new line starts where the next entry
     * would pass the chart's width. Each element is the width in pixels of one line.
     */
    public List<Float> getCalculatedLineSizes() {
        List<Float> lines = new ArrayList<>();
        List<LegendEntry> entries = getEntries();
        float current = 0f;
        boolean open = false;
        for (LegendEntry entry : entries) {
            float w = entryWidthPx(entry);
            if (open && wordWrapEnabled && maxLineWidth > 0f && current + w > maxLineWidth) {
                lines.add(current);
                current = 0f;
            }
            current += w;
            open = true;
        }
        if (open) {
            lines.add(current);
        }
        return lines;
    }
}
