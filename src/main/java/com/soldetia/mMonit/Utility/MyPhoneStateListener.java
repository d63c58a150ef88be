/*
 * Turns telephony signal-strength callbacks into a dBm figure and forwards it as a string to the
 * supplied SignalInterface. Only GSM-flagged updates are handled, and the source depends on the
 * platform level. From Android 10 it reads the cell list from the TelephonyManager of the stored
 * context. Otherwise it converts the legacy GSM reading or parses the text form of the signal
 * strength. The result is kept in public fields before it is sent on.
 */
package com.soldetia.mMonit.Utility;

import android.content.Context;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.soldetia.mMonit.Interface.nDiagnosticsModule.SignalInterface;

import java.util.Collections;
import java.util.List;

public class MyPhoneStateListener extends PhoneStateListener {
    SignalInterface signalInterface = null;
    Context currentContext;


    public MyPhoneStateListener(SignalInterface signalInterface, Context currentContext){
       this.signalInterface = signalInterface;
        this.currentContext = currentContext;
    }

    /**
     * mSignalStrength always equals the value last sent to the interface. dbmValue keeps its
     * previous value whenever an update finds no reading, such as a parsed or zero result.
     */
    public int mSignalStrength = 0;
    public int dbmValue = 0;

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        if (signalStrength.isGsm()) {
            int signalDbm = 0;
            // From Android 10 the value comes from the cell list. The last cell that matches the
            // current network type wins, and if none matches, or no list is given, 0 is reported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                TelephonyManager tm = (TelephonyManager) currentContext.getSystemService(Context.TELEPHONY_SERVICE);
                List<CellInfo> cells = tm.getAllCellInfo();
                for (CellInfo info : cells != null ? cells : Collections.<CellInfo>emptyList()) {
                    // The network type is checked for every cell, so only cells of the current GSM
                    // or LTE type count. On any other network type nothing matches.
                    if (tm.getNetworkType()==TelephonyManager.NETWORK_TYPE_GSM && info instanceof CellInfoGsm) {
                        signalDbm =  ((CellInfoGsm) info).getCellSignalStrength().getDbm();
                        dbmValue = signalDbm;
                        System.out.println("Signal STrength GSM "+signalDbm);
                    } else if (tm.getNetworkType()==TelephonyManager.NETWORK_TYPE_LTE && info instanceof CellInfoLte) {
                        signalDbm =  ((CellInfoLte) info).getCellSignalStrength().getDbm();
                        dbmValue = signalDbm;
                        System.out.println("Signal STrength LTE "+signalDbm);
                    }
                }
            } else {
                // The legacy reading is an ASU value, with 99 meaning unknown. Values above 2
                // other than 99 are converted as dBm = 2 × ASU − 113, so 20 gives −73.
                if (signalStrength.getGsmSignalStrength() > 2 &&
                        signalStrength.getGsmSignalStrength() != 99) {
                    dbmValue = signalStrength.getGsmSignalStrength();
                    dbmValue = (dbmValue * 2) - 113;
                    signalDbm = dbmValue;
                    System.out.println("Signal STrength <28 " + signalDbm);
                } else {
                    // Read the dBm value from the string form of the signal strength
                    String[] parts = signalStrength.toString().split(" ");
                    // Taken from the tenth space-separated token; a form without an integer there
                    // reports 0.
                    try {
                        signalDbm = Integer.parseInt(parts[9]);
                    } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                    System.out.println("Signal STrength gsm <28 " + signalDbm);
                }
            }
            // The value is sent even when it is 0, so the interface receives "0" when no source
            // produced a reading.
            mSignalStrength = signalDbm;
            signalInterface.onSignalReceived("" + mSignalStrength);
        }
    }

}
