package com.syvovan.sanyi.bean;

/**
 * A person named in a reply line.
 */
public class UserBean {

    /**
     * userId and user_id are separate: setting one leaves the other unchanged, and neither has a
     * getter.
     */
    private String userName;
    /**
     * Id of the comment or reply.
     */
    private String userId;
    /**
     * Id of the user who wrote it.
     */
    private String user_id;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
