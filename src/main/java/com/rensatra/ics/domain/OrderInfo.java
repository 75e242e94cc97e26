/*
 * Pairs an order's sn string with a msg string; both are stored and returned as given and start as
 * null.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

public class OrderInfo implements Serializable {
    private String msg;
    private String sn;

    public String getMsg() {
        return msg;
    }

    public String getSn() {
        return sn;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
