/** Stand-in for PermissionX's ForwardScope: sends the user to the app's settings screen for permissions denied for good. Written for this project from its callers. */
package com.permissionx.guolindev.request;

import android.support.v7.app.AlertDialog;

import java.util.List;

public class ForwardScope {

    private final PermissionBuilder builder;

    ForwardScope(PermissionBuilder builder) {
        this.builder = builder;
    }

    /** A dialog with the message; its one button opens the app's settings, and the result is reported on return. */
    public void showForwardToSettingsDialog(List<String> permissions, String message, String positiveText) {
        new AlertDialog.Builder(builder.activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveText, (dialog, which) -> builder.openSettings())
                .show();
    }
}
