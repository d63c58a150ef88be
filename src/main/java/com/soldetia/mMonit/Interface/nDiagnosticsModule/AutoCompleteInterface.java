/*
 * Callback delivering a chosen site's id, name, description and w_code.
 */
package com.soldetia.mMonit.Interface.nDiagnosticsModule;

public interface AutoCompleteInterface {
    public void onSiteIDSelect(String id, String name, String description, String w_code);
}
