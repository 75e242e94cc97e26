package com.rensatra.ics.domain;

import java.io.Serializable;

/**
 * Extra attributes of a content item. The publish form also sends a list of these as key/value
 * pairs, using only key and value.
 */
public class Attr implements Serializable {
    /**
     * Every value is a string, money and times included, so nothing here parses or checks them.
     */
    private String address;
    private String begintime;
    private String endtime;
    private String key;
    private String money;
    private String noe;
    private String serviceDescription;
    private String serviceMoney;
    private String tel;
    private String value;

    public String getAddress() {
        return address;
    }

    public String getBegintime() {
        return begintime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getMoney() {
        return money;
    }

    public String getNoe() {
        return noe;
    }

    public String getServiceDescription() {
        return serviceDescription;
    }

    public String getServiceMoney() {
        return serviceMoney;
    }

    public String getTel() {
        return tel;
    }

    /**
     * Only key and value have setters, for the publish form. Every other field is only read from
     * the server.
     */
    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
