package com.syvovan.sanyi.bean;

/**
 * EventBus event between the test screens: 1 closes the paper, 2 closes the answer card,
 * 3 tells the test page the score of the paper just submitted.
 */
public class FinishActivityEvent {

    /**
     * Only 1, 2 and 3 carry a meaning; any other value matches none of the cases in the class
     * comment.
     */
    public int eventType;
    /**
     * Only the two-argument constructor sets this, for type 3. It stays null for the other types.
     */
    public String examinScore;

    public FinishActivityEvent(int eventType) {
        this.eventType = eventType;
    }

    public FinishActivityEvent(int eventType, String examinScore) {
        this.eventType = eventType;
        this.examinScore = examinScore;
    }
}
