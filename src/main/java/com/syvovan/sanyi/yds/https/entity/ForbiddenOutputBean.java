package com.syvovan.sanyi.yds.https.entity;

/**
 * Reply of the live mute check for the current user.
 */
public class ForbiddenOutputBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * forbidden is 1 while the user may not send messages.
     */
    public static class DataBean {

        private int forbidden;

        public int getForbidden() {
            return forbidden;
        }

        public void setForbidden(int forbidden) {
            this.forbidden = forbidden;
        }
    }
}
