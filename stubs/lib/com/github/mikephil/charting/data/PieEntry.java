// Stand-in for MPAndroidChart's pie entry (MPAndroidChart is not served by any Maven registry
// reachable here): one slice's value.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    public PieEntry(float value) {
        super(0f, value);
    }

    public float getValue() {
        return getY();
    }
}
