/*
 * A channel record of id, model id, name and path. The id is the only field that can change
 * afterwards, through setId; the rest have only getters.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

public class Channel implements Serializable {
    private String id;
    private String modelId;
    private String name;
    private String path;

    public String getId() {
        return id;
    }

    public String getModelId() {
        return modelId;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public void setId(String id) {
        this.id = id;
    }
}
