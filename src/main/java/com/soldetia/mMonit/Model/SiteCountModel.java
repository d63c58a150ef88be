package com.soldetia.mMonit.Model;

import java.io.Serializable;

/**
 * Online and offline site figures, kept as text exactly as the server sends them.
 */
public class SiteCountModel implements Serializable {

    private String online = "";
    private String offline = "";
    private String onlinecnt = "";
    private String offlinecnt = "";

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getOffline() {
        return offline;
    }

    public void setOffline(String offline) {
        this.offline = offline;
    }

    public String getOnlinecnt() {
        return onlinecnt;
    }

    public void setOnlinecnt(String onlinecnt) {
        this.onlinecnt = onlinecnt;
    }

    public String getOfflinecnt() {
        return offlinecnt;
    }

    public void setOfflinecnt(String offlinecnt) {
        this.offlinecnt = offlinecnt;
    }
}
