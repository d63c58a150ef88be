/*
 * Carries one site's status record as sixteen string fields, covering identifiers, customer,
 * device details, live data, an image reference and time values. Every field starts empty, so
 * getters return non-null text unless a setter has stored null. Nothing is parsed or validated;
 * each setter stores exactly what it is given.
 */
package com.soldetia.mMonit.Model.SiteStatusModuleModel;

import java.io.Serializable;

public class SiteStatusModel implements Serializable {

    public String site_id="", site_status ="", site_name="", site_liveDt="", ProductRevision="",siteid="",IP="",SerialNo="",APIkey="",customer_name="",customer_id ="",live_data = "",live_image = "",RecordingTimeStamp = "",cust_sitecode = "",current_date_time = "";

    /**
     * getSite_code and setSite_code read and write siteid, the same field behind getSiteid and
     * setSiteid, so a value set through either pair is seen by both.
     */
    public String getSite_code() {
        return siteid;
    }

    public void setSite_code(String site_code) {
        this.siteid = site_code;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    /**
     * Live data and the live image reference are held as raw strings, and no decoding happens
     * here.
     */
    public String getLive_data() {
        return live_data;
    }

    public void setLive_data(String live_data) {
        this.live_data = live_data;
    }

    public String getLive_image() {
        return live_image;
    }

    public void setLive_image(String live_image) {
        this.live_image = live_image;
    }

    public String getRecordingTimeStamp() {
        return RecordingTimeStamp;
    }

    public void setRecordingTimeStamp(String recordingTimeStamp) {
        RecordingTimeStamp = recordingTimeStamp;
    }

    public String getCust_sitecode() {
        return cust_sitecode;
    }

    public void setCust_sitecode(String cust_sitecode) {
        this.cust_sitecode = cust_sitecode;
    }

    public String getSite_name() {
        return site_name;
    }

    public void setSite_name(String site_name) {
        this.site_name = site_name;
    }

    public String getSite_status() {
        return site_status;
    }

    public void setSite_status(String site_status) {
        this.site_status = site_status;
    }

    /**
     * site_liveDt, RecordingTimeStamp and current_date_time are plain strings with no format
     * checked here.
     */
    public String getSite_liveDt() {
        return site_liveDt;
    }

    public void setSite_liveDt(String site_liveDt) {
        this.site_liveDt = site_liveDt;
    }

    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String serialNo) {
        SerialNo = serialNo;
    }

    public String getAPIkey() {
        return APIkey;
    }

    public void setAPIkey(String APIkey) {
        this.APIkey = APIkey;
    }

    public String getProductRevision() {
        return ProductRevision;
    }

    public void setProductRevision(String productRevision) {
        ProductRevision = productRevision;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getSiteid() {
        return siteid;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    /**
     * site_id is separate from siteid: after setSite_code("A"), getSite_id() still returns its own
     * value, which is empty by default.
     */
    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getCurrent_date_time() {
        return current_date_time;
    }

    public void setCurrent_date_time(String current_date_time) {
        this.current_date_time = current_date_time;
    }
}
