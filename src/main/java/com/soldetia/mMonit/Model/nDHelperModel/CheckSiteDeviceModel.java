/*
 * Holds the result of a site device check as three Integer status codes and one Boolean flag.
 */
package com.soldetia.mMonit.Model.nDHelperModel;

import java.io.Serializable;

public class CheckSiteDeviceModel implements Serializable {
    private Integer live_status, site_activestatus, fw_upgrade_allow;
    private Boolean is_site_active;

    /**
     * Sets each Integer to -1 and the flag to false so the getters return non-null before any
     * setter runs. The setters still accept null, which would throw if a caller unboxed the result
     * to int or boolean.
     */
    public CheckSiteDeviceModel() {
        live_status = -1;
        site_activestatus = -1;
        fw_upgrade_allow= -1;
        is_site_active= false;
    }

    public Integer getLive_status() {
        return live_status;
    }

    public void setLive_status(Integer live_status) {
        this.live_status = live_status;
    }

    public Integer getSite_activestatus() {
        return site_activestatus;
    }

    public void setSite_activestatus(Integer site_activestatus) {
        this.site_activestatus = site_activestatus;
    }

    public Integer getFw_upgrade_allow() {
        return fw_upgrade_allow;
    }

    public void setFw_upgrade_allow(Integer fw_upgrade_allow) {
        this.fw_upgrade_allow = fw_upgrade_allow;
    }

    public Boolean getIs_site_active() {
        return is_site_active;
    }

    public void setIs_site_active(Boolean is_site_active) {
        this.is_site_active = is_site_active;
    }
}
