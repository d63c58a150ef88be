package com.soldetia.mMonit.Model.Covid;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * Reply of the alarm-exception list: a status and the exceptions under "datas". The list stays
 * null when the key is absent.
 */
public class AlarmExceptionResponseModel {

    @JsonProperty("status")
    private String status;

    @JsonProperty("datas")
    private ArrayList<AlarmExceptionsModel> datas;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<AlarmExceptionsModel> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<AlarmExceptionsModel> datas) {
        this.datas = datas;
    }
}
