/*
 * A menu dialog pinned to the bottom of the screen, showing a list of strings above a cancel
 * button. onCreate sets up a full-width, dimmed window, loads the slide-in and slide-out
 * animations, and binds the list through an ArrayAdapter that applies the shared gravity field to
 * every row. An item tap or a cancel tap first notifies its listener, then starts the exit
 * animation, and EndAnimationListener dismisses the dialog when that animation ends. The back key
 * is swallowed, and a touch that reaches onTouchEvent dismisses the dialog only when the
 * cancelable flag is set.
 */
package com.norvino.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class BottomMenuDialog extends Dialog implements View.OnClickListener
{
    private ListView lv_dialog_bottom_content;
    private TextView tv_dialog_bottom_cancle;
    private LinearLayout ll_dialog_bottom_content;
    private Context mContext;
    private List<String> mList;
    private ArrayAdapter<String> arrayAdapter;
    private Animation animationStart;
    private Animation animationOut;
    /**
     * Read in the adapter's getView, so it sets the alignment of every row's text.
     */
    private int gravity=Gravity.CENTER_VERTICAL;
    /**
     * Read only by onTouchEvent; separate from Dialog's own setCancelable, which onCreate sets to
     * false.
     */
    private boolean cancelable=false;//是否可以点击外面dismiss
    private View.OnClickListener cancelListener;//cancel点击监听

    private OnBottomMenuItemClickListener mOnBottomMenuItemClickListener;

    public BottomMenuDialog(Context context) {
        super(context, R.style.dialogFullscreen);
    }

    public BottomMenuDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Only this constructor stores a list; with the other two mList stays null, and the menu shows
     * empty with a toast.
     */
    public BottomMenuDialog(Context context, List<String> list)
    {
        this(context,R.style.dialogFullscreen);
        this.mContext=context;
        this.mList=list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout_bottom);
        Window window=getWindow();
        WindowManager.LayoutParams params=window.getAttributes();
        params.flags=WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount=0.5f;
        // Bottom gravity together with the MATCH_PARENT width below makes the window a full-width
        // strip at the bottom of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(params);
        // Applied after setAttributes, so this width and height win over any size in params.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        animationStart = AnimationUtils.loadAnimation(getContext(), R.anim.anim_bottom_in);
        animationOut = AnimationUtils.loadAnimation(getContext(), R.anim.anim_bottom_out);
        ll_dialog_bottom_content = findViewById(R.id.ll_dialog_bottom_content);
        // The entry animation is attached to the content container and plays when the view is next
        // drawn.
        ll_dialog_bottom_content.setAnimation(animationStart);
        lv_dialog_bottom_content = findViewById(R.id.lv_dialog_bottom_content);
        tv_dialog_bottom_cancle = findViewById(R.id.tv_dialog_bottom_cancle);

        // An empty or null list only triggers a toast; the adapter is still built so the dialog
        // can open.
        if (mList==null||mList.isEmpty()) {
            Toast.makeText(getContext(), "数据不存在", Toast.LENGTH_SHORT).show();
        }
        // A null list is replaced by a new empty list, so the adapter always gets a list to read.
        arrayAdapter =new ArrayAdapter<String>(getContext(),android.R.layout.simple_list_item_1,mList==null?new ArrayList<String>():mList){
            @Override
            public @NonNull View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // The root of simple_list_item_1 is a TextView, which is why the cast holds.
                TextView tv=(TextView)super.getView(position, convertView, parent);
                tv.setGravity(gravity);
                return tv;
            }
        };
        lv_dialog_bottom_content.setAdapter(arrayAdapter);
        lv_dialog_bottom_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item callback fires before the exit animation starts, so the caller hears of
                // the tap at once.
                if (mOnBottomMenuItemClickListener!=null){
                    mOnBottomMenuItemClickListener.onItemClick(position);
                }
                // Clearing first lets the exit animation replace the entry one; its listener then
                // dismisses the dialog when it ends.
                ll_dialog_bottom_content.clearAnimation();
                ll_dialog_bottom_content.setAnimation(animationOut);
                animationOut.setAnimationListener(new EndAnimationListener());
            }
        });
        tv_dialog_bottom_cancle.setOnClickListener(this);
    }


    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        // Mirrors item-tap handling: the optional listener is called first, then the same
        // exit-and-dismiss path runs.
        if (id == R.id.tv_dialog_bottom_cancle) {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
            ll_dialog_bottom_content.clearAnimation();
            ll_dialog_bottom_content.setAnimation(animationOut);
            animationOut.setAnimationListener(new EndAnimationListener());
        }
    }

    public void setBottomMenuDialogCanCancelableOnTouchOutside(boolean canCancelable)
    {
        this.cancelable=canCancelable;
    }

    public void setBottomMenuDialogItemGravity(int gravity)
    {
        this.gravity=gravity;
        // Redraws the rows so the new gravity shows at once; before onCreate the adapter is null,
        // and the field is simply used at creation.
        if (arrayAdapter!=null)arrayAdapter.notifyDataSetChanged();
    }

    public void setBottomMenuDialogCancelTxt(String text)
    {
        // tv_dialog_bottom_cancle is assigned in onCreate, so this relies on the dialog having
        // been created; null or empty text keeps the layout's label.
        if (!TextUtils.isEmpty(text)) tv_dialog_bottom_cancle.setText(text);
    }

    public void setCancelListener(View.OnClickListener listener)
    {
        this.cancelListener=listener;
    }

    public interface OnBottomMenuItemClickListener
    {
        void onItemClick(int position);
    }

    public void setOnBottomMenuItemClickListener(OnBottomMenuItemClickListener onBottomMenuItemClickListener)
    {
        this.mOnBottomMenuItemClickListener=onBottomMenuItemClickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Touches that no view consumed reach here; returning true marks them handled whether or
        // not the dialog closes.
        if (cancelable) dismiss();
        return true;
    }

    /**
     * 屏蔽返回键
     *
     * @param keyCode  返回键id
     * @param event    event
     * @return   return
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event)
    {
        // Returning false for back stops the dialog from closing;
        // other keys go to the default handling.
        return keyCode != KeyEvent.KEYCODE_BACK && super.onKeyDown(keyCode, event);
    }

    @Override
    public void dismiss()
    {
        // Both animations are cancelled after the window is dismissed, so neither keeps running on
        // a closed dialog.
        super.dismiss();
        if (animationStart!=null)animationStart.cancel();
        if (animationOut!=null)animationOut.cancel();
    }

    /**
     * Only onAnimationEnd does work: it closes the dialog when the exit animation finishes.
     */
    class EndAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Calls the overridden dismiss, which also cancels both animations.
            BottomMenuDialog.this.dismiss();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
