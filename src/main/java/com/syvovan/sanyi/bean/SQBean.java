package com.syvovan.sanyi.bean;

/**
 * What a scanned test code names: the offline class, its shift and the test.
 */
public class SQBean {

    /**
     * There are no setters. All three ids are text even when they look numeric.
     */
    private String off_id;
    private String shift_id;
    private String test_id;

    public String getOff_id() {
        return off_id;
    }

    public String getShift_id() {
        return shift_id;
    }

    public String getTest_id() {
        return test_id;
    }
}
