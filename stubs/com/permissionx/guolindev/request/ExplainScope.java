/** Stand-in for PermissionX's ExplainScope: shows why permissions are needed and asks for them again. Written for this project from its callers. */
package com.permissionx.guolindev.request;

import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

public class ExplainScope {

    private final PermissionBuilder builder;

    ExplainScope(PermissionBuilder builder) {
        this.builder = builder;
    }

    /** A dialog with the message; its one button asks for the permissions again. */
    public void showRequestReasonDialog(List<String> permissions, String message, String positiveText) {
        final List<String> asked = new ArrayList<>(permissions);
        new AlertDialog.Builder(builder.activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveText, (dialog, which) -> builder.requestAgain(asked))
                .show();
    }
}
