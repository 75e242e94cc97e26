/*
 * Describes one field of a model: its key, label, default value, option value, a numeric data type
 * and a priority. Each value is stored and returned unchanged by its accessor pair.
 */
package com.rensatra.ics.domain;

import java.io.Serializable;

/**
 * 模型字段类
 */

public class ModelItem implements Serializable {
    /**
     * dataType and priority are primitive ints that default to 0, so an item whose type or
     * priority was never set cannot be told apart from one explicitly set to 0.
     */
    private int dataType;
    private String defaultValue;
    private String field;
    private String id;
    private String itemLabel;
    private String optionValue;
    private int priority;

    public int getDataType() {
        return dataType;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getField() {
        return field;
    }

    public String getId() {
        return id;
    }

    public String getItemLabel() {
        return itemLabel;
    }

    public String getOptionValue() {
        return optionValue;
    }

    public int getPriority() {
        return priority;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setField(String field) {
        this.field = field;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItemLabel(String itemLabel) {
        this.itemLabel = itemLabel;
    }

    public void setOptionValue(String optionValue) {
        this.optionValue = optionValue;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
