package com.syvovan.sanyi.bean;

/**
 * One reply line under a course comment, as the reply list shows it: the text, who wrote the
 * comment and who replied.
 */
public class CommentsBean {

    private String content;
    /**
     * Either user is null until its setter is called, so read them with a null check.
     */
    private UserBean commentsUser;
    private UserBean replyUser;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public UserBean getCommentsUser() {
        return commentsUser;
    }

    public void setCommentsUser(UserBean commentsUser) {
        this.commentsUser = commentsUser;
    }

    public UserBean getReplyUser() {
        return replyUser;
    }

    public void setReplyUser(UserBean replyUser) {
        this.replyUser = replyUser;
    }
}
