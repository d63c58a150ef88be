/*
 * Holds one alarm name as a Serializable string that starts empty rather than null until set.
 */
package com.soldetia.mMonit.Model.FilterModel;

import java.io.Serializable;

public class AlarmNameModel implements Serializable {

    public String ttAlarmName="";

    public String getTtAlarmName() {
        return ttAlarmName;
    }

    public void setTtAlarmName(String ttAlarmName) {
        this.ttAlarmName = ttAlarmName;
    }
}
