/*
 * Describes one dropdown entry as four strings: the pin name, alarmpin_sc, and two command texts
 * kept exactly as given, each starting empty.
 */
package com.soldetia.mMonit.Model.SiteStatusModuleModel;

import java.io.Serializable;

public class RemoteDropDownModel implements Serializable {
    public String alarmpin_name ="";
    public String alarmpin_sc ="";
    public String curl_cmd ="";
    public String Do_cmd ="";

    public String getAlarmpin_name() {
        return alarmpin_name;
    }

    public void setAlarmpin_name(String alarmpin_name) {
        this.alarmpin_name = alarmpin_name;
    }

    public String getAlarmpin_sc() {
        return alarmpin_sc;
    }

    public void setAlarmpin_sc(String alarmpin_sc) {
        this.alarmpin_sc = alarmpin_sc;
    }

    public String getCurl_cmd() {
        return curl_cmd;
    }

    public void setCurl_cmd(String curl_cmd) {
        this.curl_cmd = curl_cmd;
    }

    public String getDo_cmd() {
        return Do_cmd;
    }

    public void setDo_cmd(String do_cmd) {
        // The parameter differs from the field Do_cmd only in letter case, so the plain assignment
        // reaches the field without needing this.
        Do_cmd = do_cmd;
    }
}
