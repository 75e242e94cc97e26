/*
 * A unit record with only getters, holding an id and a unit name; Serializable.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

public class Unit implements Serializable {
    private String id;
    private String unitName;

    public String getId() {
        return id;
    }

    public String getUnitName() {
        return unitName;
    }
}
