/*
 * A content type record holding names, a description, a background and an image. check is the only
 * field with a setter, so it is the one that can change after the object is filled.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

public class ContentType implements Serializable {
    private String background;
    /**
     * Starts false, because Java defaults a boolean field to false.
     */
    private boolean check;
    private String description;
    private String id;
    private String name;
    private String shortName;
    private String typeImg;

    public String getBackground() {
        return background;
    }

    public boolean isCheck() {
        return check;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public String getTypeImg() {
        return typeImg;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
