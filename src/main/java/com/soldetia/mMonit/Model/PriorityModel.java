package com.soldetia.mMonit.Model;

import java.io.Serializable;

/**
 * One customer's ticket count, as read from the trouble-ticket table. The count is kept as text.
 */
public class PriorityModel implements Serializable {

    private String cnt = "";
    private String customer_name = "";

    public String getCnt() {
        return cnt;
    }

    public void setCnt(String cnt) {
        this.cnt = cnt;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }
}
