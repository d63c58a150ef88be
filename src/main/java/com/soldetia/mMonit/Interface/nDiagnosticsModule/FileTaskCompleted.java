/*
 * Callback reporting that a file task has finished, with a string result.
 */
package com.soldetia.mMonit.Interface.nDiagnosticsModule;

public interface FileTaskCompleted {
    public void onFileTaskCompleted(String completed);
}
