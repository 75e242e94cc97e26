/*
 * A comment with only getters: its text, its time as a long, the id of the content it belongs to,
 * attached media, replies and the author.
 */
package com.rensatra.ics.domain;

import java.util.List;

public class Comment {
    private String commentContent;
    private long commentTime;
    private String contentId;
    private String id;
    private List<Media> medias;
    private List<Reply> replies;
    /**
     * This count is its own field and is not computed from replies, so it can differ from
     * replies.size().
     */
    private int replyNumber;
    private User user;

    public String getCommentContent() {
        return commentContent;
    }

    public long getCommentTime() {
        return commentTime;
    }

    public String getContentId() {
        return contentId;
    }

    public String getId() {
        return id;
    }

    public List<Media> getMedias() {
        return medias;
    }

    public List<Reply> getReplies() {
        return replies;
    }

    public int getReplyNumber() {
        return replyNumber;
    }

    public User getUser() {
        return user;
    }
}
