package com.soldetia.mMonit.Model;

import java.io.Serializable;

/**
 * One selectable language: its id and display name.
 */
public class LanguageTypeModel implements Serializable {

    private String id = "";
    private String name = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
