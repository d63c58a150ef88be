// Stand-in for Google Maps' SupportMapFragment (play-services-maps runs inside Google Play
// services on a device, which is not here). An androidx Fragment, so a layout's
// <fragment android:name="com.google.android.gms.maps.SupportMapFragment"> inflates it. Its view
// draws the map plainly: a light background, the markers as dots with their titles around the
// camera target. getMapAsync calls back on the main looper with the fragment's one GoogleMap.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MapSurface surface = new MapSurface(inflater.getContext(), map);
        map.setView(surface);
        return surface;
    }

    @Override
    public void onDestroyView() {
        map.setView(null);
        super.onDestroyView();
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    /** Draws the markers of a map in a plain Mercator projection around the camera target. */
    private static final class MapSurface extends View {

        private final GoogleMap map;
        private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float density;

        MapSurface(Context context, GoogleMap map) {
            super(context);
            this.map = map;
            density = context.getResources().getDisplayMetrics().density;
            setBackgroundColor(Color.rgb(232, 240, 224));
            markerPaint.setColor(Color.rgb(211, 47, 47));
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(12f * density);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        private static double mercatorY(double latitude) {
            double rad = Math.toRadians(Math.max(-85.0, Math.min(85.0, latitude)));
            return Math.toDegrees(Math.log(Math.tan(Math.PI / 4 + rad / 2)));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            CameraPosition camera = map.getCameraPosition();
            double scale = 256.0 * Math.pow(2, camera.zoom) / 360.0 * density;
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float r = 6f * density;
            for (Marker marker : map.getMarkers()) {
                LatLng p = marker.getPosition();
                if (p == null) {
                    continue;
                }
                float x = (float) (cx + (p.longitude - camera.target.longitude) * scale);
                float y = (float) (cy - (mercatorY(p.latitude) - mercatorY(camera.target.latitude)) * scale);
                canvas.drawCircle(x, y, r, markerPaint);
                if (marker.getTitle() != null) {
                    canvas.drawText(marker.getTitle(), x, y - r * 1.5f, textPaint);
                }
            }
        }
    }
}
