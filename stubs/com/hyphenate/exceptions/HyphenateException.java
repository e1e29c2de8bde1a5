/**
 * Stand-in for Hyphenate's HyphenateException: thrown by the stand-in EMMessage when an attribute
 * is missing or not of the type asked for. A plain stand-in for the service, not the real SDK.
 */
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

    /**
     * Message only; the SDK's exception also carries an error code from getErrorCode().
     */
    public HyphenateException(String message) {
        super(message);
    }
}
