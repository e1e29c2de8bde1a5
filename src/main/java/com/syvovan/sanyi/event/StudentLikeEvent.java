/*
 * Mutable holder of two ints, a like type and a like count. Both are set in the constructor and
 * can be replaced through setters, with no range check on either.
 */
package com.syvovan.sanyi.event;

public class StudentLikeEvent {

    private int likeType;
    private int likeNum;

    public StudentLikeEvent(int likeType,int likeNum){
        this.likeType = likeType;
        this.likeNum = likeNum;
    }

    public int getLikeType() {
        return likeType;
    }

    public void setLikeType(int likeType) {
        this.likeType = likeType;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }
}
