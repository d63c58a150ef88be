package com.soldetia.mMonit.Model;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/**
 * One site marker on the map: its position, the site id as title and the site name as snippet.
 */
public class MyItem implements ClusterItem {

    private final LatLng mPosition;
    private final String mTitle;
    private final String mSnippet;

    public MyItem(double lat, double lng, String title, String snippet) {
        mPosition = new LatLng(lat, lng);
        mTitle = title;
        mSnippet = snippet;
    }

    @Override
    public LatLng getPosition() {
        return mPosition;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    /**
     * Declared without @Override so it fits a ClusterItem with or without this member.
     */
    public String getSnippet() {
        return mSnippet;
    }
}
