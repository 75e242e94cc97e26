/*
 * Carries one payment item: id, amount, payment type, room name, description, state and creation
 * time. It has the same fields as PayDetail but without the list of PaymentResult entries.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

public class PropertyPay implements Serializable {
    private long createDate;
    private String description;
    private String id;
    private double money;
    private String paymentType;
    private String roomName;
    /**
     * state is an int that defaults to 0 and is stored without range checks, so any value a caller
     * passes, including negatives, is kept as is.
     */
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
