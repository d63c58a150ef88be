package com.soldetia.mMonit.Model.Covid;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Reply of the customer lookup: a status and the customer id under "datas". The id is kept as
 * whatever JSON value arrives, so callers read it through toString().
 */
public class CovidCutomerResponse {

    @JsonProperty("status")
    private String status;

    @JsonProperty("datas")
    private Object datas;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Object getDatas() {
        return datas;
    }

    public void setDatas(Object datas) {
        this.datas = datas;
    }
}
