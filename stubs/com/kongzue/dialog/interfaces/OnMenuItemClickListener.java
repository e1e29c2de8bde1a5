/** Stand-in for Kongzue DialogV3's OnMenuItemClickListener: told the text and index of the chosen menu item. Written for this project from its callers. */
package com.kongzue.dialog.interfaces;

public interface OnMenuItemClickListener {

    void onClick(String text, int index);
}
