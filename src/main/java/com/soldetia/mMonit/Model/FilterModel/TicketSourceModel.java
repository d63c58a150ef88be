/*
 * Holds one ticket source label as a Serializable string that stays empty rather than null until
 * set.
 */
package com.soldetia.mMonit.Model.FilterModel;

import java.io.Serializable;

public class TicketSourceModel implements Serializable {

    public String ttSource="";

    public String getTtSource() {
        return ttSource;
    }

    public void setTtSource(String ttSource) {
        this.ttSource = ttSource;
    }
}
