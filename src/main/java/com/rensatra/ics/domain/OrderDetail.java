/*
 * An order as the detail page reads it, with only getters. It holds the buyer's contact and
 * address, the amount, a status for each of order, payment and shipping, a long time for each
 * stage, and the item lines.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;
import java.util.List;

/**
 * An order as the detail page reads it; the status fields hold the server's code words.
 */
public class OrderDetail implements Serializable {
    private String address;
    /**
     * amount is a double while OrderItem.price is an int in whole units, and nothing here sums the
     * items to check one against the other.
     */
    private double amount;
    private String consignee;
    private long createTime;
    private long finishedTime;
    private String id;
    /**
     * OrderItem is Serializable as well; if it were not, serializing an OrderDetail with a
     * non-empty list would throw NotSerializableException.
     */
    private List<OrderItem> orderItems;
    private String orderStatus;
    private String paymentMethod;
    private String paymentStatus;
    /**
     * A time that was never set reads as 0, because Java defaults a long field to 0.
     */
    private long paymentTime;
    private String phone;
    private String shippingStatus;
    private long shippingTime;
    private String sn;
    /**
     * total is an int kept apart from amount and orderItems, and nothing here recomputes it.
     */
    private int total;

    public String getAddress() {
        return address;
    }

    public double getAmount() {
        return amount;
    }

    public String getConsignee() {
        return consignee;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getFinishedTime() {
        return finishedTime;
    }

    public String getId() {
        return id;
    }

    public List<OrderItem> getOrderItems() {
        return orderItems;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public long getPaymentTime() {
        return paymentTime;
    }

    public String getPhone() {
        return phone;
    }

    public String getShippingStatus() {
        return shippingStatus;
    }

    public long getShippingTime() {
        return shippingTime;
    }

    public String getSn() {
        return sn;
    }

    public int getTotal() {
        return total;
    }

    public static class OrderItem implements Serializable {
        private String name;
        private String path;
        /**
         * Whole units: the detail page shows it with %d.
         */
        private int price;
        private int quantity;

        public String getName() {
            return name;
        }

        public String getPath() {
            return path;
        }

        public int getPrice() {
            return price;
        }

        public int getQuantity() {
            return quantity;
        }
    }
}
