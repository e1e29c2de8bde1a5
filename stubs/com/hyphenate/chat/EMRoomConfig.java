/**
 * Stand-in for Hyphenate's EMRoomConfig: options for joining a conference. A plain stand-in for
 * the service, not the real SDK; it only holds the values.
 */
package com.hyphenate.chat;

public class EMRoomConfig {

    private String nickName;
    private EMLiveConfig liveConfig;
    private boolean record;
    private boolean mergeRecord;

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setLiveConfig(EMLiveConfig liveConfig) {
        this.liveConfig = liveConfig;
    }

    public EMLiveConfig getLiveConfig() {
        return liveConfig;
    }

    public void setRecord(boolean record) {
        this.record = record;
    }

    public boolean isRecord() {
        return record;
    }

    public void setMergeRecord(boolean mergeRecord) {
        this.mergeRecord = mergeRecord;
    }

    public boolean isMergeRecord() {
        return mergeRecord;
    }
}
