package com.rensatra.ics.domain;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A province row of the bundled region database.
 */
@Table(name = "Province")
public class Province {
    /**
     * This is the top of the region tables: unlike City and Area, it has no pid.
     */
    @Column(name = "id", isId = true)
    private int id;
    @Column(name = "name")
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
