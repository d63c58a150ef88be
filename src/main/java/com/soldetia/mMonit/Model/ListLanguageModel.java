package com.soldetia.mMonit.Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One language with its UI strings. The list of these is stored in the preferences through Gson,
 * so the field names are the stored keys; keep them stable.
 */
public class ListLanguageModel implements Serializable {

    private String language_id = "";
    private String language_name = "";
    private ArrayList<LanguageDataModel> dataArrayList = new ArrayList<>();

    public String getLanguage_id() {
        return language_id;
    }

    public void setLanguage_id(String language_id) {
        this.language_id = language_id;
    }

    public String getLanguage_name() {
        return language_name;
    }

    public void setLanguage_name(String language_name) {
        this.language_name = language_name;
    }

    public ArrayList<LanguageDataModel> getDataArrayList() {
        return dataArrayList;
    }

    public void setDataArrayList(ArrayList<LanguageDataModel> dataArrayList) {
        this.dataArrayList = dataArrayList;
    }
}
