package com.rensatra.ics.domain;

import java.io.Serializable;
import java.util.List;

/**
 * A door the resident may open, with the rooms it serves.
 */
public class Access implements Serializable {
    private String description;
    private String name;
    private List<Rooms> rooms;

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    /**
     * The field starts null and is only filled from the reply, so it can still be null here.
     */
    public List<Rooms> getRooms() {
        return rooms;
    }
}
