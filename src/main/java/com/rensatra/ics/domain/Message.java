/*
 * A message record with only getters: title, content, id, the creation time as a long, and extra
 * attributes in a MessageAttr.
 */
package com.rensatra.ics.domain;

public class Message {
    private MessageAttr attr;
    private String content;
    private long createDate;
    private String id;
    private String title;

    public MessageAttr getAttr() {
        return attr;
    }

    public String getContent() {
        return content;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
