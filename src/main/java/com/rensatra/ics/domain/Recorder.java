/*
 * Pairs a float time value with a file path string.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

public class Recorder implements Serializable {
    private float time;
    private String filePathString;

    /**
     * This is the only constructor, so every Recorder is created with both values supplied; either
     * can later be replaced through its setter.
     */
    public Recorder(float time, String filePathString) {
        this.time = time;
        this.filePathString = filePathString;
    }

    public String getFilePathString() {
        return filePathString;
    }

    public float getTime() {
        return time;
    }

    public void setFilePathString(String filePathString) {
        this.filePathString = filePathString;
    }

    public void setTime(float time) {
        this.time = time;
    }
}
