/*
 * Callback that hands received signal data to the listener as a string.
 */
package com.soldetia.mMonit.Interface.nDiagnosticsModule;

public interface SignalInterface {
    public void onSignalReceived(String signalData);
}
