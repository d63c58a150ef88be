package com.soldetia.mMonit.Model.SiteStatusModuleModel;

import java.io.Serializable;

/**
 * One site in a searchable site list, with its distance from the current position. Serializable,
 * because lists of it travel in fragment arguments.
 */
public class SearchSiteModel implements Serializable {

    private String site_id = "";
    private String site_name = "";
    private String site_address = "";
    private String latitude = "";
    private String longitude = "";
    /**
     * Primitive, so it reads 0.0 until setNearByDistance runs.
     */
    private double nearByDistance;
    private boolean selected;

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getSite_name() {
        return site_name;
    }

    public void setSite_name(String site_name) {
        this.site_name = site_name;
    }

    public String getSite_address() {
        return site_address;
    }

    public void setSite_address(String site_address) {
        this.site_address = site_address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public double getNearByDistance() {
        return nearByDistance;
    }

    public void setNearByDistance(double nearByDistance) {
        this.nearByDistance = nearByDistance;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
