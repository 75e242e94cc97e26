/*
 * Holds one address entry: receiver, tel, address text, an id and two separate boolean selection
 * flags.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

public class ReceiptAddress implements Serializable {
    private String address;
    private boolean choose; // 是否选中
    private String id;
    /**
     * choose and isCheck are separate fields set by separate setters. Changing one never changes
     * the other, and both start false.
     */
    private boolean isCheck; // 是否选中
    private String receiver;
    private String tel;

    public String getAddress() {
        return address;
    }

    public String getId() {
        return id;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getTel() {
        return tel;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns this for chaining, unlike setChoose and the other setters, which return void.
     */
    public ReceiptAddress setCheck(boolean check) {
        isCheck = check;
        return this;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
