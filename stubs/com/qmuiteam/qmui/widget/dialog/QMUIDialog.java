/**
 * Stand-in for QMUI's QMUIDialog: a plain dialog built by its MessageDialogBuilder (a message) or
 * EditTextDialogBuilder (a text field), with action buttons. Written for this project from its
 * callers.
 */
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

public class QMUIDialog extends Dialog {

    public QMUIDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** A dialog showing a message. */
    public static class MessageDialogBuilder extends QMUIDialogBuilder<MessageDialogBuilder> {

        private CharSequence message;

        public MessageDialogBuilder(Context context) {
            super(context);
        }

        public MessageDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        @Override
        protected View createContent(Context context) {
            TextView view = new TextView(context);
            view.setText(message);
            return view;
        }
    }

    /** A dialog with one text field, read back through getEditText(). */
    public static class EditTextDialogBuilder extends QMUIDialogBuilder<EditTextDialogBuilder> {

        private final EditText editText;

        public EditTextDialogBuilder(Context context) {
            super(context);
            editText = new EditText(context);
        }

        public EditTextDialogBuilder setInputType(int inputType) {
            editText.setInputType(inputType);
            return this;
        }

        public EditTextDialogBuilder setPlaceholder(String placeholder) {
            editText.setHint(placeholder);
            return this;
        }

        public EditTextDialogBuilder setDefaultText(CharSequence text) {
            editText.setText(text);
            return this;
        }

        public EditText getEditText() {
            return editText;
        }

        @Override
        protected View createContent(Context context) {
            return editText;
        }
    }
}
