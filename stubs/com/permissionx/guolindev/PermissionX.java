/** Stand-in for PermissionX's entry point: PermissionX.init(activity).permissions(...) starts a runtime permission request. Written for this project from its callers. */
package com.permissionx.guolindev;

import android.support.v4.app.FragmentActivity;

public final class PermissionX {

    private PermissionX() {
    }

    public static PermissionCollection init(FragmentActivity activity) {
        return new PermissionCollection(activity);
    }
}
