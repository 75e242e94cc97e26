/*
 * One house of the user, given as an id and a name at each level (site, building, unit and room),
 * plus the householder's name and phone. The class has only getters, so nothing in it changes a
 * value once the object is filled.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

/**
 * A house of the user, with its place in the site and its audit state.
 */
public class Cell implements Serializable {
    /**
     * Each Id field pairs with the Name field below it for the same level.
     */
    private String buildingId;
    private String buildingName;
    private String householderName;
    private String householderTel;
    private String id;
    private String roomId;
    private String roomName;
    private String siteId;
    private String siteName;
    /**
     * A Java boolean field starts false, so a house whose state was never set reads false through
     * isState.
     */
    private boolean state;
    private String unitId;
    private String unitName;

    public String getBuildingId() {
        return buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getHouseholderName() {
        return householderName;
    }

    public String getHouseholderTel() {
        return householderTel;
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

    public String getSiteId() {
        return siteId;
    }

    public String getSiteName() {
        return siteName;
    }

    public boolean isState() {
        return state;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getUnitName() {
        return unitName;
    }
}
