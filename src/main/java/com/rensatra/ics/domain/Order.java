/*
 * An order row for a single product, with only getters: product name, image, unit price and
 * quantity. Money amounts are doubles and the time is a long.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

public class Order implements Serializable {
    /**
     * amount and freight are separate fields, and nothing here derives either one from the price,
     * the quantity or the other field.
     */
    private double amount;
    private long createTime;
    private double freight;
    private String id;
    /**
     * isReview and orderState are plain int codes, stored and returned without any check.
     */
    private int isReview;
    private int orderState;
    private String productImg;
    private String productName;
    private double productPrice;
    private int quantity;

    public double getAmount() {
        return amount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public double getFreight() {
        return freight;
    }

    public String getId() {
        return id;
    }

    public int getIsReview() {
        return isReview;
    }

    public int getOrderState() {
        return orderState;
    }

    public String getProductImg() {
        return productImg;
    }

    public String getProductName() {
        return productName;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public int getQuantity() {
        return quantity;
    }
}
