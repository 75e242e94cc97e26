/*
 * Holds nine optional string attributes attached to a message, each reached through a getter and
 * setter pair that does no checking or conversion. Every field starts as null and stays null until
 * its setter runs, so readers must handle null for any attribute that was never filled.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

/**
 * Implements Serializable without declaring a serialVersionUID, so the runtime derives one from
 * the class structure. Adding, removing or retyping a field therefore makes previously serialized
 * copies unreadable.
 */
public class MessageAttr implements Serializable {
    private String channelPath;
    private String contentId;
    private String image;
    private String openType;
    private String orderId;
    private String paymentId;
    private String paymentType;
    private String title;
    private String url;

    public String getChannelPath() {
        return channelPath;
    }

    public String getContentId() {
        return contentId;
    }

    public String getImage() {
        return image;
    }

    public String getOpenType() {
        return openType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setChannelPath(String channelPath) {
        this.channelPath = channelPath;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
