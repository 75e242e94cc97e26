/*
 * A product category record with only getters: an id, an image and a name.
 */
package com.rensatra.ics.domain;

public class ProductType {
    private String id;
    private String image;
    private String name;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}
