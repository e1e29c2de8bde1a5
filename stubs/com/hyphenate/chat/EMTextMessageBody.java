/**
 * Stand-in for Hyphenate's EMTextMessageBody: the body of a text message. A plain stand-in for the
 * service, not the real SDK. toString() gives txt:"..." (JSON-quoted), which LiveTalkerActivity
 * wraps in braces and parses as a JSON object to read "txt".
 */
package com.hyphenate.chat;

import org.json.JSONObject;

public class EMTextMessageBody extends EMMessageBody {

    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "txt:" + JSONObject.quote(message);
    }
}
