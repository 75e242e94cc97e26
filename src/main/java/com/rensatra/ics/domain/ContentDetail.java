/*
 * The full content item for a detail page, with only getters. It carries Content's fields plus txt
 * and canCollect. It does not override equals, so two instances compare by reference even when
 * their ids match.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;
import java.util.List;

/**
 * The full content item shown on a detail page.
 */
public class ContentDetail implements Serializable {
    /**
     * Each field type here (Attr, ContentType, Media, User) is Serializable, which Java
     * serialization needs to write out this Serializable class.
     */
    private Attr attr;
    private boolean canCollect;
    private boolean canUp;
    private int commentCount;
    private ContentType contentType;
    private long createDate;
    private String id;
    private List<Media> pictures;
    private String summary;
    private String title;
    /**
     * The body text, which Content does not carry.
     */
    private String txt;
    private int upCount;
    private User user;

    public Attr getAttr() {
        return attr;
    }

    public boolean isCanCollect() {
        return canCollect;
    }

    public boolean isCanUp() {
        return canUp;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getId() {
        return id;
    }

    public List<Media> getPictures() {
        return pictures;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public String getTxt() {
        return txt;
    }

    public int getUpCount() {
        return upCount;
    }

    public User getUser() {
        return user;
    }
}
