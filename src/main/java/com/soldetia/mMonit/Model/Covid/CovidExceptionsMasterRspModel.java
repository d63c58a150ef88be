package com.soldetia.mMonit.Model.Covid;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * Reply of the exception master list: a status and the exception types under "datas". The list
 * stays null when the key is absent.
 */
public class CovidExceptionsMasterRspModel {

    @JsonProperty("status")
    private String status;

    @JsonProperty("datas")
    private ArrayList<CovidExcepMasterModel> datas;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<CovidExcepMasterModel> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<CovidExcepMasterModel> datas) {
        this.datas = datas;
    }
}
