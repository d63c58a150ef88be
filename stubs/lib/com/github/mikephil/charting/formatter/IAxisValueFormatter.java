// Stand-in for MPAndroidChart's axis label formatter interface (MPAndroidChart is not served by
// any Maven registry reachable here). One method, so Kotlin callers pass a lambda.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
