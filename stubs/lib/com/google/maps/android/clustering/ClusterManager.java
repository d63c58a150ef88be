// Stand-in for android-maps-utils' ClusterManager (the real library needs play-services-maps,
// which runs inside Google Play services on a device and is not here). Written from the app's
// calls: it keeps the items added and renders each one as a marker (title and snippet from the
// item) whenever it clusters: on the map's camera-idle event, and once after items are added
// (items may be added from a background thread, before or after the first idle event), on the
// main looper. As the map's marker-click listener it hands a tap on an item's marker to the
// item-click listener.
package com.google.maps.android.clustering;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener,
        GoogleMap.OnMarkerClickListener {

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    private final GoogleMap map;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<T> items = new ArrayList<>();
    private final Map<Marker, T> rendered = new LinkedHashMap<>();
    private OnClusterItemClickListener<T> itemClickListener;
    private boolean renderPending = false;

    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
    }

    public boolean addItem(T item) {
        synchronized (items) {
            items.add(item);
        }
        scheduleRender();
        return true;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        itemClickListener = listener;
    }

    /** Renders the items as markers; called off the main thread, it renders on the main looper. */
    public void cluster() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            render();
        } else {
            scheduleRender();
        }
    }

    private void scheduleRender() {
        synchronized (items) {
            if (renderPending) {
                return;
            }
            renderPending = true;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                render();
            }
        });
    }

    /** Adds a marker for each item not yet shown; markers already shown stay as they are. */
    private void render() {
        List<T> snapshot;
        synchronized (items) {
            renderPending = false;
            snapshot = new ArrayList<>(items);
        }
        for (T item : snapshot) {
            if (rendered.containsValue(item)) {
                continue;
            }
            Marker marker = map.addMarker(new MarkerOptions()
                    .position(item.getPosition())
                    .title(item.getTitle())
                    .snippet(item.getSnippet()));
            rendered.put(marker, item);
        }
    }

    @Override
    public void onCameraIdle() {
        cluster();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        T item = rendered.get(marker);
        if (item == null || itemClickListener == null) {
            return false;
        }
        return itemClickListener.onClusterItemClick(item);
    }
}
