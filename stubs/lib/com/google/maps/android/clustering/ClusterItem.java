// Stand-in for android-maps-utils' ClusterItem (the real library needs play-services-maps, which
// runs inside Google Play services on a device and is not here): an item placed on the map.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {

    LatLng getPosition();

    String getTitle();

    String getSnippet();
}
