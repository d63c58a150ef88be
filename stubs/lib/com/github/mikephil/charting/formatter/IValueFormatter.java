// Stand-in for MPAndroidChart's value label formatter interface (MPAndroidChart is not served by
// any Maven registry reachable here). Turns an entry's value into the text drawn by its bar.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

public interface IValueFormatter {
    String getFormattedValue(float value, Entry entry, int dataSetIndex);
}
