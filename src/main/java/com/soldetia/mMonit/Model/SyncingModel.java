/*
 * Serializable record of one sync entry: an API name, its parameter and image parameter strings, a
 * site code and a close ticket id. It also holds a try count, a key id and a data size. Every
 * field is private, so reads and writes go only through the accessors. The ints start at 0 and the
 * strings start empty.
 */
package com.soldetia.mMonit.Model;

import java.io.Serializable;

public class SyncingModel implements Serializable {

    private int syncDataSize = 0;
    /**
     * The setter for this field takes a lower-case parameter name but writes to this capitalised
     * field.
     */
    private int No_of_tries = 0;
    private String API_name = "";
    private String params = "";
    private String site_code = "";
    private String imageParams = "";
    private String CLOSE_TT_ID = "";
    private int keyId = 0;


    public SyncingModel() {

    }

    public int getSyncDataSize() {
        return syncDataSize;
    }

    public void setSyncDataSize(int syncDataSize) {
        this.syncDataSize = syncDataSize;
    }

    public int getNo_of_tries() {
        return No_of_tries;
    }

    public void setNo_of_tries(int no_of_tries) {
        this.No_of_tries = no_of_tries;
    }

    public String getAPI_name() {
        return API_name;
    }

    public void setAPI_name(String API_name) {
        this.API_name = API_name;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getImageParams() {
        return imageParams;
    }

    public void setImageParams(String imageParams) {
        this.imageParams = imageParams;
    }

    public String getSite_code() {
        return site_code;
    }

    public void setSite_code(String site_code) {
        this.site_code = site_code;
    }

    public String getCLOSE_TT_ID() {
        return CLOSE_TT_ID;
    }

    public void setCLOSE_TT_ID(String CLOSE_TT_ID) {
        this.CLOSE_TT_ID = CLOSE_TT_ID;
    }

    public int getKeyId() {
        return keyId;
    }

    public void setKeyId(int keyId) {
        this.keyId = keyId;
    }
}
