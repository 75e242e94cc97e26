/*
 * A media record with only getters (id, path, title, location and extend), Serializable so it can
 * be stored inside Content and ContentDetail.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

public class Media implements Serializable {
    private String extend;
    private String id;
    private String location;
    private String path;
    private String title;

    public String getExtend() {
        return extend;
    }

    public String getId() {
        return id;
    }

    public String getLocation() {
        return location;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }
}
