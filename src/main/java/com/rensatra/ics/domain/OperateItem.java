package com.rensatra.ics.domain;

/**
 * A home grid entry: from the server (path, image, name) or a local default (drawable, name).
 */
public class OperateItem {
    private int defaultDrawable;
    private String image;
    private String name;
    private String path;

    /**
     * Used when the item is filled from the server. defaultDrawable then stays 0, which is not a
     * valid Android resource id.
     */
    public OperateItem() {
    }

    /**
     * A local default entry: image and path stay null.
     */
    public OperateItem(int defaultDrawable, String name) {
        this.defaultDrawable = defaultDrawable;
        this.name = name;
    }

    public int getDefaultDrawable() {
        return defaultDrawable;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
