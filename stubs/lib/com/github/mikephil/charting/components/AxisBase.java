// Stand-in for MPAndroidChart's axis base (MPAndroidChart is not served by any Maven registry
// reachable here). Written from the app's calls: granularity, grid lines, minimum and the
// formatter that turns axis values into label texts.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {

    private float granularity = 1f;
    private boolean granularityEnabled = false;
    private float axisMinimum = 0f;
    private boolean customAxisMin = false;
    private IAxisValueFormatter valueFormatter;

    public float getGranularity() {
        return granularity;
    }

    /** Also turns granularity on. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
        this.granularityEnabled = true;
    }

    public boolean isGranularityEnabled() {
        return granularityEnabled;
    }

    public void setGranularityEnabled(boolean enabled) {
        this.granularityEnabled = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        // Grid lines are not drawn here, so there is nothing to turn off.
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setAxisMinimum(float min) {
        this.axisMinimum = min;
        this.customAxisMin = true;
    }

    public boolean isAxisMinCustom() {
        return customAxisMin;
    }

    /** The formatter given, or one showing whole numbers plainly and others with one decimal. */
    public IAxisValueFormatter getValueFormatter() {
        if (valueFormatter == null) {
            return new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    if (value == Math.rint(value)) {
                        return String.valueOf((long) value);
                    }
                    return String.format(java.util.Locale.US, "%.1f", value);
                }
            };
        }
        return valueFormatter;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }
}
