/**
 * Stand-in for Hyphenate's EMConferenceMember: a conference member as listeners see it. A plain
 * stand-in for the service, not the real SDK; a test builds one for
 * EMConferenceManager.memberJoined/memberExited.
 */
package com.hyphenate.chat;

public class EMConferenceMember {

    public String memberId;
    public String memberName;

    public EMConferenceMember(String memberId, String memberName) {
        this.memberId = memberId;
        this.memberName = memberName;
    }
}
