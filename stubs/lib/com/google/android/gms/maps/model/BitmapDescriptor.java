// Stand-in for Google Maps' BitmapDescriptor (play-services-maps runs inside Google Play services
// on a device, which is not here): the image a marker is drawn with.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
