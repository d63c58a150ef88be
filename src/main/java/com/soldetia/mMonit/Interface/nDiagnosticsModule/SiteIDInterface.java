/*
 * Callback invoked with a site id once its lookup is complete.
 */
package com.soldetia.mMonit.Interface.nDiagnosticsModule;

public interface SiteIDInterface {
    public void onSiteIDComplete(String siteid);
}
