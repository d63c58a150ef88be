// Stand-in for MPAndroidChart's bar entry (MPAndroidChart is not served by any Maven registry
// reachable here): a bar at position x with height y.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
