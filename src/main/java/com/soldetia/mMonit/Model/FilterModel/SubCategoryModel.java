/*
 * Holds one subcategory name as a Serializable string that stays empty, not null, until a setter
 * runs.
 */
package com.soldetia.mMonit.Model.FilterModel;

import java.io.Serializable;

public class SubCategoryModel implements Serializable {

    public String subcategory_name="";

    public String getSubcategory_name() {
        return subcategory_name;
    }

    public void setSubcategory_name(String subcategory_name) {
        this.subcategory_name = subcategory_name;
    }
}
