/*
 * Generic reply envelope whose fields carry the Gson @SerializedName keys obj, message and code.
 * The payload is typed by T and read back through getters.
 */
package com.rensatra.ics.json;

import com.google.gson.annotations.SerializedName;

public class ObjectResponse<T> {
    @SerializedName("obj")
    private T data;
    @SerializedName("message")
    private String message;
    @SerializedName("code")
    private String code;


    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getCode() {
        return code;
    }
}
