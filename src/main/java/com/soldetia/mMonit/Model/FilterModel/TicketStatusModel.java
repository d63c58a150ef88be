/*
 * Holds one ticket status label as a Serializable string that stays empty rather than null until
 * set.
 */
package com.soldetia.mMonit.Model.FilterModel;

import java.io.Serializable;

public class TicketStatusModel implements Serializable {

    public String ttStatus="";

    public String getTtStatus() {
        return ttStatus;
    }

    public void setTtStatus(String ttStatus) {
        this.ttStatus = ttStatus;
    }
}
