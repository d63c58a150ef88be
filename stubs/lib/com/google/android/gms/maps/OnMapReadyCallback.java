// Stand-in for Google Maps' OnMapReadyCallback (play-services-maps runs inside Google Play
// services on a device, which is not here).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
