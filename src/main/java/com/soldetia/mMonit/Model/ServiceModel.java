package com.soldetia.mMonit.Model;

import java.io.Serializable;

/**
 * One service offered to a customer. The fields are public because some callers assign them
 * directly.
 */
public class ServiceModel implements Serializable {

    public String id = "";
    public String service_type = "";
    public String customer_id = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getService_type() {
        return service_type;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }
}
