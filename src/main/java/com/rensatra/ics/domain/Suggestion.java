/*
 * Holds one suggestion and its reply: who submitted it, its text and time, who replied, the reply
 * text and time, and a list of attached media. Each media entry is a path with an int type, held
 * by the inner Medias class.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;
import java.util.List;

public class Suggestion implements Serializable {
    private String id;
    /**
     * Kept by reference exactly as passed to setMedias, and null until set.
     */
    private List<Medias> medias;
    private String replier;
    private String replyContent;
    private long replyTime;
    private String suggestContent;
    private String suggestName;
    private long suggestTime;

    public String getId() {
        return id;
    }

    public List<Medias> getMedias() {
        return medias;
    }

    public String getReplier() {
        return replier;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public long getReplyTime() {
        return replyTime;
    }

    public String getSuggestContent() {
        return suggestContent;
    }

    public String getSuggestName() {
        return suggestName;
    }

    public long getSuggestTime() {
        return suggestTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMedias(List<Medias> medias) {
        this.medias = medias;
    }

    public void setReplier(String replier) {
        this.replier = replier;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public void setReplyTime(long replyTime) {
        this.replyTime = replyTime;
    }

    public void setSuggestContent(String suggestContent) {
        this.suggestContent = suggestContent;
    }

    public void setSuggestName(String suggestName) {
        this.suggestName = suggestName;
    }

    public void setSuggestTime(long suggestTime) {
        this.suggestTime = suggestTime;
    }

    /**
     * Not static, so each Medias holds a hidden reference to the Suggestion it was created from
     * and must be built through one, e.g. suggestion.new Medias(). Serializing a Medias therefore
     * also serializes that enclosing Suggestion.
     */
    public class Medias implements Serializable {
        private String path;
        private int type;

        public String getPath() {
            return path;
        }

        public int getType() {
            return type;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
