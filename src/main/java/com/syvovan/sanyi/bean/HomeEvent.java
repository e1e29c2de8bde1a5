package com.syvovan.sanyi.bean;

/**
 * EventBus event handled by HomeActivity: 1 uploads the usage log, 2 uploads the study time in
 * studyLog, 3 opens what the push extras in jpush name, 4 shows the unread badges.
 */
public class HomeEvent {

    public int eventType;
    /**
     * Push extras as JSON (see JpushInfoBean), for type 3.
     */
    public String jpush;
    /**
     * Only the two-argument constructor sets this, for type 2. It is null otherwise.
     */
    public StudyLogBean studyLog;

    public HomeEvent(int eventType) {
        this.eventType = eventType;
    }

    public HomeEvent(int eventType, StudyLogBean studyLog) {
        this.eventType = eventType;
        this.studyLog = studyLog;
    }
}
