/** Stand-in for Kongzue DialogV3's MessageDialog: a dialog with a title, a message and one button that closes it. Written for this project from its callers. */
package com.kongzue.dialog.v3;

import android.support.v7.app.AlertDialog;
import android.app.Activity;

public final class MessageDialog {

    private MessageDialog() {
    }

    public static void show(Activity context, String title, String message, String okButton) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okButton, null)
                .show();
    }
}
