package com.rensatra.ics.domain;

import java.io.Serializable;

/**
 * An advert slot: image, title, text and the page it opens.
 */
public class Advertisement implements Serializable {
    /**
     * All four values are kept exactly as the server sent them. Nothing here checks img or url.
     */
    private String content;
    private String img;
    private String title;
    private String url;

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
