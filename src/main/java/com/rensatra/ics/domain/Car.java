package com.rensatra.ics.domain;

public class Car {
    private String carNo;
    private String carType;
    private String id;

    public String getCarNo() {
        return carNo;
    }

    public String getCarType() {
        return carType;
    }

    public String getId() {
        return id;
    }
}
