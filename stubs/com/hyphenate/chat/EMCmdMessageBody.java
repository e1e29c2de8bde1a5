/**
 * Stand-in for Hyphenate's EMCmdMessageBody: the body of a command (CMD) message, holding its
 * action. A plain stand-in for the service, not the real SDK.
 */
package com.hyphenate.chat;

public class EMCmdMessageBody extends EMMessageBody {

    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }
}
