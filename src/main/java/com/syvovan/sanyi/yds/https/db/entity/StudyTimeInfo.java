/*
 * Describes one row of the xUtils-managed StudyTimeInfo table: a required studyInfo string, an
 * optional local video path, an upload flag, and the same six spare columns as FillingPointInfo.
 * Fields map to columns through their @Column annotations, and each accessor only reads or assigns
 * its field. The id is supplied by the caller rather than generated, so it must be set before
 * saving.
 */
package com.syvovan.sanyi.yds.https.db.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "StudyTimeInfo", onCreated = "")
public class StudyTimeInfo {

    /**
     * This is the primary key with autoGen false, so the value passed to setId is the one stored.
     * Two rows saved without setting it would both carry 0.
     */
    @Column(name = "id", isId = true, autoGen = false, property = "NOT NULL")
    private long id;
    /**
     * The NOT NULL property goes into the column definition, so a row whose studyInfo is still
     * null cannot be inserted; set it before saving.
     */
    @Column(name = "studyInfo", property = "NOT NULL")
    private String studyInfo;
    /**
     * Has no NOT NULL property, so a row may be saved without a video path.
     */
    @Column(name = "localVideoPath")
    private String localVideoPath;
    /**
     * Starts false, so a fresh row counts as not uploaded until setUploadSuccess(true) is called.
     */
    @Column(name = "isUploadSuccess")
    private boolean isUploadSuccess = false;

    /**
     * Spare columns in two groups of int, String and boolean; nothing in this class reads or
     * constrains them.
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

    public String getStudyInfo() {
        return studyInfo;
    }

    public void setStudyInfo(String studyInfo) {
        this.studyInfo = studyInfo;
    }

    public boolean isUploadSuccess() {
        return isUploadSuccess;
    }

    public void setUploadSuccess(boolean uploadSuccess) {
        isUploadSuccess = uploadSuccess;
    }

    public String getLocalVideoPath() {
        return localVideoPath;
    }

    public void setLocalVideoPath(String localVideoPath) {
        this.localVideoPath = localVideoPath;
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
     * Includes id, the upload flag and the video path, but leaves out studyInfo and the spare
     * columns.
     */
    @Override
    public String toString() {
        return "FindVideoInfo{" +
                "id=" + id +
                ", isUploadSuccess=" + isUploadSuccess +
                ", localVideoPath='" + localVideoPath + '\'' +
                '}';
    }
}
