/** Stand-in for PermissionX's RequestCallback: the final result of a permission request. Written for this project from its callers. */
package com.permissionx.guolindev.callback;

import android.support.annotation.NonNull;

import java.util.List;

public interface RequestCallback {

    void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList);
}
