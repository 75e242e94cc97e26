/*
 * A list of key/value pairs under custom. The nested Custom class is Serializable too, so the
 * outer object can be written out along with its list.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;
import java.util.List;

/**
 * A group of custom product attributes.
 */
public class CustomAttr implements Serializable {
    private List<Custom> custom;

    public List<Custom> getCustom() {
        return custom;
    }

    public static class Custom implements Serializable {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
