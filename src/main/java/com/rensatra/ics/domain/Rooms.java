package com.rensatra.ics.domain;

import java.io.Serializable;

/**
 * A room served by an Access.
 */
public class Rooms implements Serializable {
    /**
     * Rooms has description, while Room has roomName. The two are not interchangeable.
     */
    private String description;
    private String id;

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }
}
