/*
 * Callback reporting that an upgrade has completed, with a string result.
 */
package com.soldetia.mMonit.Interface.nDiagnosticsModule;

public interface UpgradeCompleted {
    public void onUpgradeCompleted(String completed);
}
