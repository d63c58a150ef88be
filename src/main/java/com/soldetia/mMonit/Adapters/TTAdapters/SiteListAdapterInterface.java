package com.soldetia.mMonit.Adapters.TTAdapters;

/**
 * Interface to perform click
 */
public interface SiteListAdapterInterface {
    /**
     * The type is "camera1", "camera2" or "location". The from argument carries the site id only
     * for "location".
     */
    void onClick(int position, String type, String from);
}
