/**
 * Stand-in for Hyphenate's EMConferenceAttribute: a conference attribute, only passed to
 * EMConferenceListener.onAttributesUpdated and never filled here. A plain stand-in for the
 * service, not the real SDK.
 */
package com.hyphenate.chat;

public class EMConferenceAttribute {
}
