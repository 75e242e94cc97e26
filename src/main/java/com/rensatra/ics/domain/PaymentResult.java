/*
 * Records one payment: the payer, payment type, amount, an sno string, an id and a creation time,
 * each stored and returned unchanged by its accessor pair.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

public class PaymentResult implements Serializable {
    /**
     * createTime is a plain long that defaults to 0 when never set, so a stored 0 cannot mark an
     * unset time apart from a real value of 0.
     */
    private long createTime;
    private String id;
    private double money;
    private String payer;
    private String paymentType;
    private String sno;

    public long getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public double getMoney() {
        return money;
    }

    public String getPayer() {
        return payer;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getSno() {
        return sno;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setPayer(String payer) {
        this.payer = payer;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }
}
