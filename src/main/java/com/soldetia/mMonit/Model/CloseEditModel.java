package com.soldetia.mMonit.Model;

import java.io.Serializable;

/**
 * Serializable wrapper carrying a single ticket id string, which defaults to empty.
 */
public class CloseEditModel implements Serializable {
    public String ttID = "";

    public CloseEditModel() {

    }

    public String getTtID() {
        return ttID;
    }

    public void setTtID(String ttID) {
        this.ttID = ttID;
    }
}
