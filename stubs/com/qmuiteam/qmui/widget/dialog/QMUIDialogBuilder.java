/**
 * Stand-in for QMUI's QMUIDialogBuilder: builds a QMUIDialog from a title, a content view given by
 * the subclass, and a row of action buttons. Written for this project from its callers.
 */
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class QMUIDialogBuilder<T extends QMUIDialogBuilder<T>> {

    protected final Context context;
    private String title;
    private final List<QMUIDialogAction> actions = new ArrayList<>();

    public QMUIDialogBuilder(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public T setTitle(String title) {
        this.title = title;
        return (T) this;
    }

    /** Adds a button; a tap calls the listener with the dialog and the button's index. */
    @SuppressWarnings("unchecked")
    public T addAction(CharSequence text, QMUIDialogAction.ActionListener listener) {
        actions.add(new QMUIDialogAction(text, listener));
        return (T) this;
    }

    /** The view between the title and the buttons. */
    protected abstract View createContent(Context context);

    public QMUIDialog show() {
        QMUIDialog dialog = new QMUIDialog(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(18);
            titleView.setPadding(0, 0, 0, pad / 2);
            root.addView(titleView);
        }
        View content = createContent(context);
        if (content.getParent() != null) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        root.addView(content);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        for (int i = 0; i < actions.size(); i++) {
            final QMUIDialogAction action = actions.get(i);
            final int index = i;
            Button button = new Button(context);
            button.setText(action.text);
            button.setOnClickListener(v -> {
                if (action.listener != null) {
                    action.listener.onClick(dialog, index);
                }
            });
            buttons.addView(button);
        }
        root.addView(buttons);

        dialog.setContentView(root);
        dialog.show();
        return dialog;
    }
}
