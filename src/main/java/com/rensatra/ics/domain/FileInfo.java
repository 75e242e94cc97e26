/*
 * A file record with only getters: an id, a path and an int type code.
 */
package com.rensatra.ics.domain;

public class FileInfo {
    private String id;
    private String path;
    private int type;

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }
}
