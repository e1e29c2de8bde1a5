/**
 * Stand-in for Hyphenate's EMMessageBody: the base of message bodies. A plain stand-in for the
 * service, not the real SDK.
 */
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
