/*
 * Callback SiteAdapter invokes after a tapped site is saved to the session.
 */
package com.soldetia.mMonit.Adapters.SiteAdapter;

public interface SiteAdapterInterface {
    void clickEventFromSiteAdapter();
}
