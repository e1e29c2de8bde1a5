/*
 * Describes one row of the xUtils-managed FillingPointInfo table: an event string and an action_id
 * string, a flag marking whether the row has been uploaded, and six spare columns of int, String
 * and boolean type. Each field is bound to a table column by its @Column annotation. The accessors
 * only read or assign their field, with no checks or conversion. The id is not generated by the
 * database, so callers must set it before saving; otherwise every new row carries the default id
 * 0.
 */
package com.syvovan.sanyi.yds.https.db.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * onCreated is empty, so no extra SQL runs after the table is created.
 */
@Table(name = "FillingPointInfo", onCreated = "")
public class FillingPointInfo {

    /**
     * This is the primary key with autoGen false, so the stored value is whatever setId assigned.
     * NOT NULL is added to the column definition.
     */
    @Column(name = "id", isId = true, autoGen = false, property = "NOT NULL")
    private long id;
    @Column(name = "event")
    private String event;
    @Column(name = "action_id")
    private String action_id;
    /**
     * Starts false, so a newly built row counts as not uploaded until setUploadSuccess(true) is
     * called.
     */
    @Column(name = "isUploadSuccess")
    private boolean isUploadSuccess = false;

    /**
     * Six spare columns follow in two groups of int, String and boolean, each with its own column
     * name. Nothing in this class reads or constrains them.
     */
    @Column(name = "unknownId")
    private int unknownId;
    @Column(name = "unknownMsg")
    private String unknownMsg;
    @Column(name = "unknownIsX")
    private boolean unknownIsX;
    @Column(name = "unknownId1")
    private int unknownId1;
    @Column(name = "unknownMsg1")
    private String unknownMsg1;
    @Column(name = "unknownIsX1")
    private boolean unknownIsX1;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getAction_id() {
        return action_id;
    }

    public void setAction_id(String action_id) {
        this.action_id = action_id;
    }

    public boolean isUploadSuccess() {
        return isUploadSuccess;
    }

    public void setUploadSuccess(boolean uploadSuccess) {
        isUploadSuccess = uploadSuccess;
    }

    public int getUnknownId() {
        return unknownId;
    }

    public void setUnknownId(int unknownId) {
        this.unknownId = unknownId;
    }

    public String getUnknownMsg() {
        return unknownMsg;
    }

    public void setUnknownMsg(String unknownMsg) {
        this.unknownMsg = unknownMsg;
    }

    public boolean isUnknownIsX() {
        return unknownIsX;
    }

    public void setUnknownIsX(boolean unknownIsX) {
        this.unknownIsX = unknownIsX;
    }

    public int getUnknownId1() {
        return unknownId1;
    }

    public void setUnknownId1(int unknownId1) {
        this.unknownId1 = unknownId1;
    }

    public String getUnknownMsg1() {
        return unknownMsg1;
    }

    public void setUnknownMsg1(String unknownMsg1) {
        this.unknownMsg1 = unknownMsg1;
    }

    public boolean isUnknownIsX1() {
        return unknownIsX1;
    }

    public void setUnknownIsX1(boolean unknownIsX1) {
        this.unknownIsX1 = unknownIsX1;
    }

    /**
     * Prints only id and the upload flag; event, action_id and the spare columns are left out.
     */
    @Override
    public String toString() {
        return "FindVideoInfo{" +
                "id=" + id +
                ", isUploadSuccess=" + isUploadSuccess +
                '}';
    }
}
