package com.syvovan.sanyi.bean;

/**
 * What a scanned test code names: the offline class, its shift and the test.
 */
public class SQBean {

    private String off_id;
    private String shift_id;
    private String test_id;

    public String getOff_id() {
        return off_id;
    }

    public void setOff_id(String off_id) {
        this.off_id = off_id;
    }

    public String getShift_id() {
        return shift_id;
    }

    public void setShift_id(String shift_id) {
        this.shift_id = shift_id;
    }

    public String getTest_id() {
        return test_id;
    }

    public void setTest_id(String test_id) {
        this.test_id = test_id;
    }
}
