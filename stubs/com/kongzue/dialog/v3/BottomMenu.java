/** Stand-in for Kongzue DialogV3's BottomMenu: a list of items at the bottom of the screen that reports the one tapped. Written for this project from its callers. */
package com.kongzue.dialog.v3;

import android.support.v7.app.AlertDialog;
import android.app.Activity;
import android.view.Gravity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;

public final class BottomMenu {

    private BottomMenu() {
    }

    /** Shows the items; a tap closes the menu and calls the listener, back or a tap outside just closes it. */
    public static void show(Activity context, final String[] menuTexts, final OnMenuItemClickListener listener) {
        // No cancel button, unlike the library's menu.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setItems(menuTexts, (d, which) -> {
                    if (listener != null) {
                        listener.onClick(menuTexts[which], which);
                    }
                })
                .create();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }
}
