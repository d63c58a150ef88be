/*
 * Carries one alarm entry as three strings: its name, its status and its pin. All three start
 * empty, so each getter returns non-null text unless a setter has stored null.
 */
package com.soldetia.mMonit.Model.SiteStatusModuleModel;

import java.io.Serializable;

public class LiveDataModel implements Serializable {
    public String alarm_name="", alarm_status ="";
    public String alarmpin ="";

    public String getAlarm_name() {
        return alarm_name;
    }

    public void setAlarm_name(String alarm_name) {
        this.alarm_name = alarm_name;
    }

    public String getAlarm_status() {
        return alarm_status;
    }

    public void setAlarm_status(String alarm_status) {
        this.alarm_status = alarm_status;
    }

    public String getAlarmpin() {
        return alarmpin;
    }

    public void setAlarmpin(String alarmpin) {
        this.alarmpin = alarmpin;
    }
}
