/*
 * A building record with only getters, holding an id and a building name; Serializable.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

public class Building implements Serializable {
    private String buildingName;
    private String id;

    public String getBuildingName() {
        return buildingName;
    }

    public String getId() {
        return id;
    }
}
