/** Stand-in for PermissionX's ExplainReasonCallbackWithBeforeParam: asked to explain denied permissions that may be asked for again. Written for this project from its callers. */
package com.permissionx.guolindev.callback;

import android.support.annotation.NonNull;

import com.permissionx.guolindev.request.ExplainScope;

import java.util.List;

public interface ExplainReasonCallbackWithBeforeParam {

    /** beforeRequest is always false here: reasons are only asked for after a denial. */
    void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList, boolean beforeRequest);
}
