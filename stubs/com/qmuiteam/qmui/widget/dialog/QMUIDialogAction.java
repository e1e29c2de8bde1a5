/** Stand-in for QMUI's QMUIDialogAction: one button of a QMUIDialog, with the listener told its index. Written for this project from its callers. */
package com.qmuiteam.qmui.widget.dialog;

public class QMUIDialogAction {

    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }

    final CharSequence text;
    final ActionListener listener;

    QMUIDialogAction(CharSequence text, ActionListener listener) {
        this.text = text;
        this.listener = listener;
    }
}
