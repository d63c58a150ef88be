// Stand-in for Google Maps' BitmapDescriptor (play-services-maps runs inside Google Play services
// on a device, which is not here): names the image a marker is drawn with.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** The drawable resource the descriptor was made from. */
    public int getResourceId() {
        return resourceId;
    }
}
