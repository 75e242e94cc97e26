/*
 * Reply carrying only a message and a code, whose fields carry the Gson @SerializedName keys of
 * the same names.
 */
package com.rensatra.ics.json;

import com.google.gson.annotations.SerializedName;

public class StatusResponse {
    @SerializedName("message")
    private String message;
    @SerializedName("code")
    private String code;

    public String getMessage() {
        return message;
    }

    public String getCode() {
        return code;
    }
}
