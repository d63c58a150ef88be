/*
 * Holds one customer name as a Serializable string that starts empty, so the getter returns
 * non-null until set.
 */
package com.soldetia.mMonit.Model.FilterModel;

import java.io.Serializable;

public class CustomerNameModel implements Serializable {
    public String customer_name = "";

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }
}
