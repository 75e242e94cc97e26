/*
 * Holds who replied, the reply text and an untyped reply object.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

public class Reply implements Serializable {
    private String replier;
    /**
     * Typed as Object, so serializing a Reply only succeeds if whatever is stored here is null or
     * is itself Serializable.
     */
    private Object reply;
    private String replyContent;

    public String getReplier() {
        return replier;
    }

    public Object getReply() {
        return reply;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplier(String replier) {
        this.replier = replier;
    }

    public void setReply(Object reply) {
        this.reply = reply;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }
}
