// Stand-in for MPAndroidChart's legend entry (MPAndroidChart is not served by any Maven registry
// reachable here). The app fills the public fields label and formColor of entries it builds.
package com.github.mikephil.charting.components;

public class LegendEntry {

    public String label;
    public int formColor;

    public LegendEntry() {
    }
}
