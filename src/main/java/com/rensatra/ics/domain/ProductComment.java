/*
 * Holds one product review: the reviewer's name and head image, the text, score, review time, an
 * anonymity flag and a list of attached images. Each image is wrapped in the nested ReviewImgs
 * type, which holds a single path.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;
import java.util.List;

public class ProductComment implements Serializable {
    private String content;
    private String headImg;
    /**
     * The field is named isAnonymous, but its accessors are isAnonymous() and setAnonymous(),
     * which is the bean form for a boolean property called anonymous.
     */
    private boolean isAnonymous;
    private String name;
    private String reviewId;
    private List<ReviewImgs> reviewImgs;
    private long reviewTime;
    private int score;

    /**
     * Declared static, so a ReviewImgs can be created without any ProductComment and serializes
     * without pulling one in.
     */
    public static class ReviewImgs implements Serializable {
        private String path;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }

    public String getContent() {
        return content;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getName() {
        return name;
    }

    public String getReviewId() {
        return reviewId;
    }

    public List<ReviewImgs> getReviewImgs() {
        return reviewImgs;
    }

    public long getReviewTime() {
        return reviewTime;
    }

    public int getScore() {
        return score;
    }

    public boolean isAnonymous() {
        return isAnonymous;
    }

    /**
     * Returns this so calls can be chained, e.g. new ProductComment().setAnonymous(true) yields
     * that same comment. The other setters here return nothing.
     */
    public ProductComment setAnonymous(boolean anonymous) {
        isAnonymous = anonymous;
        return this;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReviewId(String reviewId) {
        this.reviewId = reviewId;
    }

    public void setReviewImgs(List<ReviewImgs> reviewImgs) {
        this.reviewImgs = reviewImgs;
    }

    public void setReviewTime(long reviewTime) {
        this.reviewTime = reviewTime;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
