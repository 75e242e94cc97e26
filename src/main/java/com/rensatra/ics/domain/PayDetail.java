/*
 * Carries one payment record: amount, payment type, room name, description, state and creation
 * time, plus a list of PaymentResult entries. Its fields match PropertyPay's, with that list
 * added.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;
import java.util.List;

public class PayDetail implements Serializable {
    private long createDate;
    private String description;
    private String id;
    private double money;
    private List<PaymentResult> paymentResults;
    private String paymentType;
    private String roomName;
    private int state;

    public long getCreateDate() {
        return createDate;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public double getMoney() {
        return money;
    }

    public List<PaymentResult> getPaymentResults() {
        return paymentResults;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getState() {
        return state;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    /**
     * Keeps the caller's list by reference rather than copying it, so later changes to that list
     * show through getPaymentResults. The list is null until set, and serializing this object also
     * requires the List implementation itself to be Serializable.
     */
    public void setPaymentResults(List<PaymentResult> paymentResults) {
        this.paymentResults = paymentResults;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setState(int state) {
        this.state = state;
    }
}
