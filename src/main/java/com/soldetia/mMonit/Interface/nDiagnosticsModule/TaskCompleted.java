/*
 * Callback reporting that a task has completed for the given site id.
 */
package com.soldetia.mMonit.Interface.nDiagnosticsModule;

public interface TaskCompleted {
    public void onTaskComplete(String siteid);
}
