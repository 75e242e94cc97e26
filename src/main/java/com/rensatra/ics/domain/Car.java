package com.rensatra.ics.domain;

public class Car {
    private String carNo;
    private String carType;
    /** When the car's parking space lease ends, in milliseconds. */
    private long endDate;
    private String id;

    public String getCarNo() {
        return carNo;
    }

    public String getCarType() {
        return carType;
    }

    /**
     * This returns 0 when the reply has no end date, since the field is a primitive long.
     */
    public long getEndDate() {
        return endDate;
    }

    public String getId() {
        return id;
    }
}
