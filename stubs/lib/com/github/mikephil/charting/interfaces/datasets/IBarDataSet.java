// Stand-in for MPAndroidChart's bar data set interface (MPAndroidChart is not served by any Maven
// registry reachable here): what a bar chart reads from each of its data sets.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public interface IBarDataSet {

    String getLabel();

    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    List<Integer> getColors();

    int getColor(int index);

    float getYMax();

    float getXMin();

    float getXMax();
}
