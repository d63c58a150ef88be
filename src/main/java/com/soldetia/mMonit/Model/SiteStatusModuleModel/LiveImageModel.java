package com.soldetia.mMonit.Model.SiteStatusModuleModel;

import java.io.Serializable;

/**
 * One live camera image: its full URL and its position id.
 */
public class LiveImageModel implements Serializable {

    private String image = "";
    private String image_id = "";

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }
}
