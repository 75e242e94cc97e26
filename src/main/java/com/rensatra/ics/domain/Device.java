/*
 * A device record with only getters: ids, type, brand, name and location, all strings. With no
 * setters, its values come only from whatever fills the object.
 */
package com.rensatra.ics.domain;

/**
 * A device of the maintenance server, found by its code.
 */
public class Device {
    private String brand;
    private String deviceId;
    private String deviceType;
    private String location;
    private String name;

    public String getBrand() {
        return brand;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }
}
