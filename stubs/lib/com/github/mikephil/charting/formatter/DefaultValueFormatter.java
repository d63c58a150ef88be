// Stand-in for MPAndroidChart's default value formatter (MPAndroidChart is not served by any
// Maven registry reachable here). Formats values with the given number of decimal places.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DefaultValueFormatter implements IValueFormatter {

    private final int digits;

    public DefaultValueFormatter(int digits) {
        this.digits = Math.max(0, digits);
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex) {
        return new BigDecimal(Float.toString(value)).setScale(digits, RoundingMode.HALF_UP).toPlainString();
    }
}
