// Stand-in for play-services-vision's Face (face detection runs inside Google Play services on a
// device, which is not here): the box of a found face and its landmarks.
package com.google.android.gms.vision.face;

import android.graphics.PointF;

import java.util.List;

public final class Face {

    private final PointF position;
    private final float width;
    private final float height;
    private final List<Landmark> landmarks;

    Face(PointF position, float width, float height, List<Landmark> landmarks) {
        this.position = position;
        this.width = width;
        this.height = height;
        this.landmarks = landmarks;
    }

    /** Top-left corner of the face's box, in picture pixels. */
    public PointF getPosition() {
        return position;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public List<Landmark> getLandmarks() {
        return landmarks;
    }
}
