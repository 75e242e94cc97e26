/*
 * A content item whose identity is its id alone: equals and hashCode read only id. canUp and
 * upCount can change through their setters without changing equality or the hash.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;
import java.util.List;

/**
 * A content item of a channel list. Two items are equal when their ids are.
 */
public class Content implements Serializable {
    private Attr attr;
    private boolean canUp;
    private String channelName;
    private int commentCount;
    private ContentType contentType;
    private long createDate;
    private String id;
    private List<Media> pictures;
    private String siteName;
    private String summary;
    private String title;
    private String typeName;
    private int upCount;
    private User user;

    @Override
    public boolean equals(Object o) {
        // The identity test runs first, so an item with a null id still equals itself.
        if (this == o) return true;
        if (!(o instanceof Content)) return false;
        Content other = (Content) o;
        // For example, two items with id "42" are equal even if their titles differ, while two
        // distinct items with null ids are unequal because the null test fails.
        return id != null && id.equals(other.id);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, matching equals, so a HashSet rejects a second item whose id is
        // already present.
        return id == null ? 0 : id.hashCode();
    }

    public Attr getAttr() {
        return attr;
    }

    public boolean isCanUp() {
        return canUp;
    }

    public String getChannelName() {
        return channelName;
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

    public String getSiteName() {
        return siteName;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getUpCount() {
        return upCount;
    }

    public User getUser() {
        return user;
    }

    public void setCanUp(boolean canUp) {
        this.canUp = canUp;
    }

    public void setUpCount(int upCount) {
        this.upCount = upCount;
    }
}
