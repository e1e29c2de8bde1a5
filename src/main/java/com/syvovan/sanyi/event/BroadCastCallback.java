/*
 * Listener contract for broadcasts keyed by action, with or without a Bundle.
 */
package com.syvovan.sanyi.event;

import android.os.Bundle;

public interface BroadCastCallback {
    void receiveMsg(String action,Bundle bundle);

    void receiveEmptyMsg(String action);
}
