/** Stand-in for PermissionX's ForwardToSettingsCallback: asked what to do about permissions denied for good. Written for this project from its callers. */
package com.permissionx.guolindev.callback;

import android.support.annotation.NonNull;

import com.permissionx.guolindev.request.ForwardScope;

import java.util.List;

public interface ForwardToSettingsCallback {

    void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList);
}
