package com.rensatra.ics.domain;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A city row of the bundled region database; pid is the id of its province.
 */
@Table(name = "City")
public class City {
    @Column(name = "id", isId = true)
    private int id;
    @Column(name = "name")
    private String name;
    /**
     * No getter exposes pid. It is only the column that ties the city to its province row.
     */
    @Column(name = "pid")
    private int pid;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
