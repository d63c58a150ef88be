// Stand-in for play-services-vision's FaceDetector (face detection runs inside Google Play
// services on a device, which is not here). A plain rule instead of a face model: a picture all
// of one colour (every pixel within a small tolerance of the top-left one) has no face; any other
// picture has one face, whose box is the bounding box of the pixels that differ from that colour,
// with eye, nose and mouth landmarks placed inside the box.
package com.google.android.gms.vision.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;

import java.util.ArrayList;
import java.util.List;

public class FaceDetector {

    public static final int ALL_LANDMARKS = 1;
    public static final int ALL_CLASSIFICATIONS = 1;

    /** Largest per-channel difference still counted as the background colour. */
    private static final int TOLERANCE = 24;

    private int landmarkType = 0;

    private FaceDetector() {
    }

    public SparseArray<Face> detect(Frame frame) {
        SparseArray<Face> faces = new SparseArray<>();
        Bitmap bitmap = frame == null ? null : frame.getBitmap();
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return faces;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int background = bitmap.getPixel(0, 0);
        int minX = w, minY = h, maxX = -1, maxY = -1;
        int[] row = new int[w];
        for (int y = 0; y < h; y++) {
            bitmap.getPixels(row, 0, w, 0, y, w, 1);
            for (int x = 0; x < w; x++) {
                if (differs(row[x], background)) {
                    if (x < minX) minX = x;
                    if (x > maxX) maxX = x;
                    if (y < minY) minY = y;
                    if (y > maxY) maxY = y;
                }
            }
        }
        if (maxX < 0) {
            return faces;
        }
        float fw = maxX - minX + 1;
        float fh = maxY - minY + 1;
        List<Landmark> landmarks = new ArrayList<>();
        if (landmarkType == ALL_LANDMARKS) {
            landmarks.add(new Landmark(new PointF(minX + fw * 0.3f, minY + fh * 0.4f), Landmark.LEFT_EYE));
            landmarks.add(new Landmark(new PointF(minX + fw * 0.7f, minY + fh * 0.4f), Landmark.RIGHT_EYE));
            landmarks.add(new Landmark(new PointF(minX + fw * 0.5f, minY + fh * 0.6f), Landmark.NOSE_BASE));
            landmarks.add(new Landmark(new PointF(minX + fw * 0.5f, minY + fh * 0.8f), Landmark.BOTTOM_MOUTH));
        }
        faces.put(0, new Face(new PointF(minX, minY), fw, fh, landmarks));
        return faces;
    }

    public void release() {
        // Nothing is held between pictures here.
    }

    private static boolean differs(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) > TOLERANCE
                || Math.abs(Color.green(a) - Color.green(b)) > TOLERANCE
                || Math.abs(Color.blue(a) - Color.blue(b)) > TOLERANCE
                || Math.abs(Color.alpha(a) - Color.alpha(b)) > TOLERANCE;
    }

    public static class Builder {

        private final FaceDetector detector = new FaceDetector();

        public Builder(Context context) {
        }

        public Builder setTrackingEnabled(boolean enabled) {
            // Each picture is checked on its own; there is nothing to track.
            return this;
        }

        public Builder setLandmarkType(int type) {
            detector.landmarkType = type;
            return this;
        }

        public Builder setClassificationType(int type) {
            // Faces are found, not classified, here.
            return this;
        }

        public FaceDetector build() {
            return detector;
        }
    }
}
