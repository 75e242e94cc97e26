package com.rensatra.ics.domain;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * A residential site (community). UserStore keeps the user's sites in ics.db, keyed on id; check
 * is only the selection state of a picker list and is not stored.
 */
@Table(name = "Site")
public class Site implements Serializable {
    /**
     * autoGen = false makes the key the server's string id, not one the database generates.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private String id;
    @Column(name = "domain")
    private String domain;
    @Column(name = "name")
    private String name;
    private boolean check;

    public String getId() {
        return id;
    }

    public String getDomain() {
        return domain;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
