/*
 * A shop product record with only getters: id, image, name, and a price held as a double.
 */
package com.rensatra.ics.domain;

public class ShopProduct {
    private String id;
    private String img;
    private String name;
    private double price;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }
}
