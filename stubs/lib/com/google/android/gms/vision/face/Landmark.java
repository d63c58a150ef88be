// Stand-in for play-services-vision's face Landmark (face detection runs inside Google Play
// services on a device, which is not here): a point of interest on a found face.
package com.google.android.gms.vision.face;

import android.graphics.PointF;

public final class Landmark {

    public static final int LEFT_EYE = 0;
    public static final int RIGHT_EYE = 1;
    public static final int NOSE_BASE = 2;
    public static final int BOTTOM_MOUTH = 3;

    private final PointF position;
    private final int type;

    Landmark(PointF position, int type) {
        this.position = position;
        this.type = type;
    }

    public PointF getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }
}
