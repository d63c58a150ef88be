// Stand-in for MPAndroidChart's chart entry (MPAndroidChart is not served by any Maven registry
// reachable here): one x/y value pair.
package com.github.mikephil.charting.data;

public class Entry {

    private float x;
    private float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
