package com.rensatra.ics.domain;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in user as the server returns it; UserStore keeps one row of it in ics.db. The sites
 * are stored in their own table, not as a column.
 */
@Table(name = "User")
public class User implements Serializable {
    /**
     * autoGen = false keeps the server's user id as the row key.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private String id;
    @Column(name = "createDate")
    private long createDate;
    @Column(name = "nickname")
    private String nickname;
    @Column(name = "photo")
    private String photo;
    /**
     * recognised is a primitive and reads false when the reply omits it.
     */
    @Column(name = "recognised")
    private boolean recognised;
    private List<Site> sites;
    /**
     * The token is stored with the user row, but RequestSigner reads it from UserInfo, not from
     * here.
     */
    @Column(name = "token")
    private String token;
    @Column(name = "username")
    private String username;

    public String getId() {
        return id;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public boolean isRecognised() {
        return recognised;
    }

    public List<Site> getSites() {
        return sites;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }
}
