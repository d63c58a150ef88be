package com.soldetia.mMonit.Model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One customer-to-service link of the customerservice list. Jackson fills it from the keys named
 * in the annotations; a missing key leaves the value null.
 */
public class CustomerServiceModel implements Serializable {

    @JsonProperty("tempid")
    private Integer tempid;

    @JsonProperty("service_id")
    private Integer serviceId;

    @JsonProperty("customer_id")
    private Integer customerId;

    public Integer getTempid() {
        return tempid;
    }

    public void setTempid(Integer tempid) {
        this.tempid = tempid;
    }

    public Integer getServiceId() {
        return serviceId;
    }

    public void setServiceId(Integer serviceId) {
        this.serviceId = serviceId;
    }

    public Integer getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Integer customerId) {
        this.customerId = customerId;
    }
}
