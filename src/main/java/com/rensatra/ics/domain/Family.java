/*
 * A family record with only getters. It places a home by building, unit and room ids and names,
 * with the site's name and the family's name. Unlike Cell, it carries no site id, no householder
 * and no audit state.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

public class Family implements Serializable {
    private String buildingId;
    private String buildingName;
    private String familyName;
    private String id;
    private String roomId;
    private String roomName;
    private String siteName;
    private String unitId;
    private String unitName;

    public String getBuildingId() {
        return buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getId() {
        return id;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getUnitName() {
        return unitName;
    }
}
