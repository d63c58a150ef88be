package com.soldetia.mMonit.Model;

/**
 * Plain holder for an IP string, a site code and an operator string, each defaulting to empty. The
 * fields are public, so the accessors and direct field access read and write the same values.
 */
public class OnlineOfflineModel {
    public String IP = "";
    public String site_code = "";
    public String operator = "";

    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public String getSite_code() {
        return site_code;
    }

    public void setSite_code(String site_code) {
        this.site_code = site_code;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }
}
