/**
 * Stand-in for Hyphenate's EMStreamStatistics: stream statistics, only passed to
 * EMConferenceListener.onStreamStatistics and never filled here. A plain stand-in for the
 * service, not the real SDK.
 */
package com.hyphenate.chat;

public class EMStreamStatistics {
}
