/*
 * One type serves both sides of a repair report. Getters expose what is read back (names, dates,
 * state, files). Setters fill only the fields sent when reporting: clientKey, ip, userId, siteId,
 * equipmentId, mediaIds and description.
 */
package com.rensatra.ics.domain;

import java.util.List;

/**
 * A repair report: read from the repair list and detail, and sent when a fault is reported.
 */
public class Error {
    /**
     * Inside this package, and in any file that imports it, the simple name Error refers to this
     * class, not to java.lang.Error.
     */
    private String areaName;
    private String brandName;
    private String clientKey;
    /**
     * Both dates are long times, and an unset one reads as 0.
     */
    private long completeDate;
    private long createDate;
    private String description;
    private String deviceName;
    private String deviceTypeName;
    private String equipmentId;
    /**
     * On the read side attachments come as FileInfo objects, while the report side sends mediaIds
     * as plain strings.
     */
    private List<FileInfo> files;
    private String id;
    private String ip;
    private List<String> mediaIds;
    private String reportPersonName;
    private String reportPersonTel;
    private String siteId;
    private String state;
    private String userId;

    public String getAreaName() {
        return areaName;
    }

    public String getBrandName() {
        return brandName;
    }

    public long getCompleteDate() {
        return completeDate;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getDescription() {
        return description;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public List<FileInfo> getFiles() {
        return files;
    }

    public String getId() {
        return id;
    }

    public String getReportPersonName() {
        return reportPersonName;
    }

    public String getReportPersonTel() {
        return reportPersonTel;
    }

    public String getState() {
        return state;
    }

    public void setClientKey(String clientKey) {
        this.clientKey = clientKey;
    }

    /**
     * description is the only field with both a getter and a setter, so it is used on both the
     * read side and the report side.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMediaIds(List<String> mediaIds) {
        this.mediaIds = mediaIds;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
