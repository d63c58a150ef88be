/*
 * Describes one category for a manually raised ticket as four strings: pin id, pin name, priority
 * and colour. Priority and colour are kept as raw text and never parsed here, so their number or
 * colour format is left to whoever reads them.
 */
package com.soldetia.mMonit.Model.SiteStatusModuleModel;

import java.io.Serializable;

public class ManualTicketCategory implements Serializable {

    public String pin_id ="", alarmpin_name ="", alarmpin_priority ="", pin_color ="";

    public String getPin_id() {
        return pin_id;
    }

    public void setPin_id(String pin_id) {
        this.pin_id = pin_id;
    }

    public String getAlarmpin_name() {
        return alarmpin_name;
    }

    public void setAlarmpin_name(String alarmpin_name) {
        this.alarmpin_name = alarmpin_name;
    }

    public String getAlarmpin_priority() {
        return alarmpin_priority;
    }

    public void setAlarmpin_priority(String alarmpin_priority) {
        this.alarmpin_priority = alarmpin_priority;
    }

    public String getPin_color() {
        return pin_color;
    }

    public void setPin_color(String pin_color) {
        this.pin_color = pin_color;
    }
}
