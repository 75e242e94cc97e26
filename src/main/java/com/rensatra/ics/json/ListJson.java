package com.rensatra.ics.json;

import java.util.List;

/**
 * Envelope for list replies: the whole body {code, message, objs}.
 */
public class ListJson<T> {
    /**
     * code is a string, so comparing it with a numeric reply code needs parsing first.
     */
    private String code;
    private String message;
    private List<T> objs;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<T> getObjs() {
        return objs;
    }
}
