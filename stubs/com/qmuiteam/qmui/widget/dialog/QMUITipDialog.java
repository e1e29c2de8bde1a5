/** Stand-in for QMUI's QMUITipDialog: a small dialog with a loading, success or fail mark and a tip text. Written for this project from its callers. */
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Builds the tip from plain views: a stock ProgressBar for loading and a text character for
 * success or fail, with no styled panel behind them, where the library draws its own loading view
 * and icon drawables.
 */
public class QMUITipDialog extends Dialog {

    public QMUITipDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {

        public static final int ICON_TYPE_LOADING = 1;
        public static final int ICON_TYPE_SUCCESS = 2;
        public static final int ICON_TYPE_FAIL = 3;

        private final Context context;
        private int iconType;
        private CharSequence tipWord;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIconType(int iconType) {
            this.iconType = iconType;
            return this;
        }

        public Builder setTipWord(CharSequence tipWord) {
            this.tipWord = tipWord;
            return this;
        }

        public QMUITipDialog create() {
            QMUITipDialog dialog = new QMUITipDialog(context);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER_HORIZONTAL);
            root.setPadding(pad, pad, pad, pad);
            if (iconType == ICON_TYPE_LOADING) {
                root.addView(new ProgressBar(context));
            } else if (iconType == ICON_TYPE_SUCCESS || iconType == ICON_TYPE_FAIL) {
                TextView mark = new TextView(context);
                mark.setText(iconType == ICON_TYPE_SUCCESS ? "\u2713" : "\u2715");
                mark.setTextSize(32);
                root.addView(mark);
            }
            if (tipWord != null) {
                TextView word = new TextView(context);
                word.setText(tipWord);
                root.addView(word);
            }
            dialog.setContentView(root);
            return dialog;
        }
    }
}
