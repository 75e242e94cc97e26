/*
 * A room record with only getters, holding an id and a room name; Serializable.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

public class Room implements Serializable {
    private String id;
    private String roomName;

    public String getId() {
        return id;
    }

    public String getRoomName() {
        return roomName;
    }
}
