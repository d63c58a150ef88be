/*
 * Bundles a filter title with five option lists (customers, alarm names, subcategories, ticket
 * statuses and ticket sources) into one Serializable object. Each list setter stores the caller's
 * own list reference rather than a copy, so later changes to that list show through the getter.
 * The title starts empty, but every list starts null until its setter runs, so a reader must check
 * for null before iterating.
 */
package com.soldetia.mMonit.Model.FilterModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serialization works because ArrayList and every element class held here implement Serializable.
 */
public class SearchFilterModel implements Serializable {

    public String filterTitle="";
    public String getFilterTitle() {
        return filterTitle;
    }

    public void setFilterTitle(String filterTitle) {
        this.filterTitle = filterTitle;
    }

    public void setCustomerList(ArrayList<CustomerNameModel> customerArrayList) {
        this.customerArrayList = customerArrayList;
    }

    private ArrayList<CustomerNameModel> customerArrayList;

    public ArrayList<CustomerNameModel> getCustomerList() {
        return customerArrayList;
    }


    public void setCategoryArrayList(ArrayList<AlarmNameModel> categoryArrayList) {
        this.categoryArrayList = categoryArrayList;
    }

    /**
     * The list is named for categories but holds AlarmNameModel entries, and its getter and setter
     * keep the category naming.
     */
    private ArrayList<AlarmNameModel> categoryArrayList;

    public ArrayList<AlarmNameModel> getCategoryArrayList() {
        return categoryArrayList;
    }

    public void setSubCategoryArrayList(ArrayList<SubCategoryModel> subCategoryArrayList) {
        this.subCategoryArrayList = subCategoryArrayList;
    }

    private ArrayList<SubCategoryModel> subCategoryArrayList;

    public ArrayList<SubCategoryModel> getSubCategoryArrayList() {
        return subCategoryArrayList;
    }


    public void setTTStatusArrayList(ArrayList<TicketStatusModel> ttStatusArrayList) {
        this.ttStatusArrayList = ttStatusArrayList;
    }

    private ArrayList<TicketStatusModel> ttStatusArrayList;

    public ArrayList<TicketStatusModel> getTTStatusArrayList() {
        return ttStatusArrayList;
    }



    public void setTTSourceArrayList(ArrayList<TicketSourceModel> ttSourceArrayList) {
        this.ttSourceArrayList = ttSourceArrayList;
    }

    private ArrayList<TicketSourceModel> ttSourceArrayList;

    public ArrayList<TicketSourceModel> getTTSourceArrayList() {
        return ttSourceArrayList;
    }

}
