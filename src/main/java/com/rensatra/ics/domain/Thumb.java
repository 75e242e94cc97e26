package com.rensatra.ics.domain;

/**
 * A thumbnail size asked of the server for uploaded images.
 */
public class Thumb {
    private int height;
    private int width;

    /**
     * Both setters return this, so a size reads new Thumb().setWidth(200).setHeight(200). A side
     * left unset stays 0.
     */
    public Thumb setHeight(int height) {
        this.height = height;
        return this;
    }

    public Thumb setWidth(int width) {
        this.width = width;
        return this;
    }
}
