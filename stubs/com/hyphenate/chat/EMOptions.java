/**
 * Stand-in for Hyphenate's EMOptions: the argument of EMClient.init, carrying nothing here. A
 * plain stand-in for the service, not the real SDK.
 */
package com.hyphenate.chat;

public class EMOptions {
}
