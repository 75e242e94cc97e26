/*
 * Serializable holder for a repair list result: a success flag, a message and a list of id
 * strings, set and read through plain accessors.
 */
package com.rensatra.ics.publicRepair;

import java.io.Serializable;
import java.util.List;

public class RepairListJson  implements Serializable {
    private boolean success;
    private String message;
    /**
     * ids stays null until setIds is called, and getIds hands back the same list reference that
     * was set.
     */
    private List<String > ids;

    // 设置ids
    public void setIds(List<String> ids) {
        this.ids = ids;
    }

    // 设置message
    public void setMessage(String message) {
        this.message = message;
    }

    // 设置success
    public void setSuccess(boolean success) {
        this.success = success;
    }

    //  获取ids
    public List<String> getIds() {
        return this.ids;
    }

    // 获取message
    public String getMessage() {
        return this.message;
    }

    // 获取success
    public boolean isSuccess() {
        return this.success;
    }

}
