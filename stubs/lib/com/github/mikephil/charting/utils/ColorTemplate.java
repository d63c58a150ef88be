// Stand-in for MPAndroidChart's colour presets (MPAndroidChart is not served by any Maven
// registry reachable here): one palette of four distinct colours the app names.
package com.github.mikephil.charting.utils;

public class ColorTemplate {

    public static final int[] MATERIAL_COLORS = {
            0xFF2E7D32, // green
            0xFFF9A825, // amber
            0xFFC62828, // red
            0xFF1565C0  // blue
    };
}
