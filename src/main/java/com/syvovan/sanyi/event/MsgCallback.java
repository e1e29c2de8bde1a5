/*
 * Callback that receives either a plain string or a tagged Bundle.
 */
package com.syvovan.sanyi.event;

import android.os.Bundle;

public interface MsgCallback {
    void receiveMsg(String data);

    void receiveMsg(String tag, Bundle bundle);
}
