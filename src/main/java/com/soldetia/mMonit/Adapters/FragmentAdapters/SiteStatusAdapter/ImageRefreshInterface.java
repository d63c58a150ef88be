/*
 * Callback that passes back the list position whose image should be refreshed.
 */
package com.soldetia.mMonit.Adapters.FragmentAdapters.SiteStatusAdapter;

public interface ImageRefreshInterface {
    public void onImageRefresh(int pos);
}
