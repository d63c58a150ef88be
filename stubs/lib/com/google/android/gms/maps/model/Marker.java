// Stand-in for Google Maps' Marker (play-services-maps runs inside Google Play services on a
// device, which is not here): a marker placed on a GoogleMap.
package com.google.android.gms.maps.model;

public final class Marker {

    private final MarkerOptions options;
    private final Runnable onRemove;

    /** Made by GoogleMap.addMarker; onRemove takes the marker off that map. */
    public Marker(MarkerOptions options, Runnable onRemove) {
        this.options = options;
        this.onRemove = onRemove;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public BitmapDescriptor getIcon() {
        return options.getIcon();
    }

    public void remove() {
        onRemove.run();
    }

    @Override
    public String toString() {
        return "Marker{" + getTitle() + " at " + getPosition() + "}";
    }
}
