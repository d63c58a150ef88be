/*
 * Serializable record of a site: its identity and codes, location and coordinates, contact
 * details, and cluster, circle, zone and location hierarchy ids and names. It also holds status
 * flags, a ticket count and a computed nearby distance. Some fields are public and others private,
 * but each field listed below has an accessor pair, so callers should use the accessors
 * consistently. Every string starts empty, so the getters shown never return null unless a setter
 * stores null.
 */
package com.soldetia.mMonit.Model;

import java.io.Serializable;

public class SiteModel implements Serializable {

    /**
     * A fixed serialVersionUID lets serialized instances from earlier builds still deserialize, as
     * long as the fields stay compatible.
     */
    private static final long serialVersionUID = 465434456L;

    public String siteid = "";
    public String sitename = "";
    public String location = "";
    /**
     * The coordinates and the radius are strings and must be parsed before any distance
     * arithmetic.
     */
    public String site_latitude = "";
    public String site_longitude = "";
    public String owner_name = "";
    public String contact_no = "";
    public String radius = "";
    /**
     * This is the only numeric field; it defaults to 0.0 and is set by whoever computes the
     * distance.
     */
    public double nearByDistance;
    public String customer_id = "";
    public String image = "";
    public String image2 = "";
    /**
     * The ticket count is stored as text, not as a number.
     */
    public String tt_count = "";

    /**
     * This field is read and written through getSiteCode and setSiteCode, not through snake_case
     * names.
     */
    private String site_code = "";
    private String live_status = "";
    private String serial_no = "";
    /**
     * This field is exposed as getDismantle_approval and setDismantle_approval.
     */
    private String site_activestatus = "";
    /**
     * This field is exposed as getAllow_fw_update and setAllow_fw_update.
     */
    private String fw_upgrade_allow = "";
    private String TagSuggestion = "";
    private String site_address = "";
    private String customer_name = "";

    /**
     * This field is public, while the fields around it are private.
     */
    public String vendor_id = "";

    private String site_name = "";
    private String cluster_id = "";
    private String cluster_name = "";
    private String circle_id = "";
    private String circle_name = "";
    private String zone_id = "";
    private String zone_name = "";
    private String nvr_no = "";
    private String site_phase = "";
    /**
     * This field is kept separately from the public siteid field; each has its own accessors.
     */
    private String int_SiteID = "";
    private String site_arm = "";
    private String w_code = "";
    private String site_type = "";
    private String czone_id = "";
    private String cloc_name = "";
    private String cloc_id = "";
    private String czone_name = "";

    public String getSite_type() {
        return site_type;
    }

    public void setSite_type(String site_type) {
        this.site_type = site_type;
    }

    public String getCloc_name() {
        return cloc_name;
    }

    public String getNvr_no() {
        return nvr_no;
    }

    public String getSite_phase() {
        return site_phase;
    }

    public void setSite_phase(String site_phase) {
        this.site_phase = site_phase;
    }

    public String getInt_SiteID() {
        return int_SiteID;
    }

    public void setInt_SiteID(String int_SiteID) {
        this.int_SiteID = int_SiteID;
    }

    public String getSite_arm() {
        return site_arm;
    }

    public void setSite_arm(String site_arm) {
        this.site_arm = site_arm;
    }

    public String getW_code() {
        return w_code;
    }

    public void setW_code(String w_code) {
        this.w_code = w_code;
    }

    public void setNvr_no(String nvr_no) {
        this.nvr_no = nvr_no;
    }

    public void setCloc_name(String cloc_name) {
        this.cloc_name = cloc_name;
    }

    public String getCloc_id() {
        return cloc_id;
    }

    public void setCloc_id(String cloc_id) {
        this.cloc_id = cloc_id;
    }

    public String getCzone_id() {
        return czone_id;
    }

    public void setCzone_id(String czone_id) {
        this.czone_id = czone_id;
    }

    public String getCzone_name() {
        return czone_name;
    }

    public void setCzone_name(String czone_name) {
        this.czone_name = czone_name;
    }

    public String getCluster_id() {
        return cluster_id;
    }

    public void setCluster_id(String cluster_id) {
        this.cluster_id = cluster_id;
    }

    public String getCluster_name() {
        return cluster_name;
    }

    public void setCluster_name(String cluster_name) {
        this.cluster_name = cluster_name;
    }

    public String getCircle_id() {
        return circle_id;
    }

    public void setCircle_id(String circle_id) {
        this.circle_id = circle_id;
    }

    public String getCircle_name() {
        return circle_name;
    }

    public void setCircle_name(String circle_name) {
        this.circle_name = circle_name;
    }

    public String getZone_id() {
        return zone_id;
    }

    public void setZone_id(String zone_id) {
        this.zone_id = zone_id;
    }

    public String getZone_name() {
        return zone_name;
    }

    public void setZone_name(String zone_name) {
        this.zone_name = zone_name;
    }

    public String getSiteCode() {
        return site_code;
    }

    public void setSiteCode(String site_code) {
        this.site_code = site_code;
    }

    public String getLive_status() {
        return live_status;
    }

    public void setLive_status(String live_status) {
        this.live_status = live_status;
    }

    public String getSerial_no() {
        return serial_no;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }

    /**
     * This returns the value stored in site_activestatus.
     */
    public String getDismantle_approval() {
        return site_activestatus;
    }

    public void setDismantle_approval(String active_status) {
        this.site_activestatus = active_status;
    }

    /**
     * This returns the value stored in fw_upgrade_allow.
     */
    public String getAllow_fw_update() {
        return fw_upgrade_allow;
    }

    public void setAllow_fw_update(String allow_fw_update) {
        this.fw_upgrade_allow = allow_fw_update;
    }

    public String getTagSuggestion() {
        return TagSuggestion;
    }

    public void setTagSuggestion(String tagSuggestion) {
        // No this prefix is needed here, because the parameter differs from the field only in the
        // case of its first letter.
        TagSuggestion = tagSuggestion;
    }

    public String getSite_address() {
        return site_address;
    }

    public void setSite_address(String site_address) {
        this.site_address = site_address;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getVendor_id() {
        return vendor_id;
    }

    public void setVendor_id(String vendor_id) {
        this.vendor_id = vendor_id;
    }

    public SiteModel() {

    }

    public String getSiteid() {
        return siteid;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    public String getSitename() {
        return sitename;
    }

    public void setSitename(String sitename) {
        this.sitename = sitename;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getSite_latitude() {
        return site_latitude;
    }

    public void setSite_latitude(String site_latitude) {
        this.site_latitude = site_latitude;
    }

    public String getSite_longitude() {
        return site_longitude;
    }

    public void setSite_longitude(String site_longitude) {
        this.site_longitude = site_longitude;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getContact_no() {
        return contact_no;
    }

    public void setContact_no(String contact_no) {
        this.contact_no = contact_no;
    }

    public String getRadius() {
        return radius;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public double getNearByDistance() {
        return nearByDistance;
    }

    public void setNearByDistance(double nearByDistance) {
        this.nearByDistance = nearByDistance;
    }

    /**
     * A static accessor for the serialization constant; it returns the same value for every
     * instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage2() {
        return image2;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public String getTt_count() {
        return tt_count;
    }

    public void setTt_count(String tt_count) {
        this.tt_count = tt_count;
    }
}
