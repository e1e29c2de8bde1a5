/*
 * Shows a full-width dialog anchored to the bottom of the screen with three choices for changing
 * the avatar: camera, album and cancel. onCreate inflates the layout, makes the dialog itself the
 * click listener of all three rows, and styles the window. onClick reports 1 for camera or 2 for
 * album to the registered ItemsOnClick, then dismisses. setmItemsOnClick must be called before the
 * user can tap camera or album, because onClick calls the callback directly.
 */
package com.syvovan.sanyi.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.syvovan.sanyi.R;

/**
 * 更换头像的弹出框
 */
public class UpdateHeadDialog extends Dialog implements View.OnClickListener {

    private ItemsOnClick mItemsOnClick;

    public UpdateHeadDialog(@NonNull Context context) {
        // The one-argument constructor always uses the normal_dialog theme.
        this(context, R.style.normal_dialog);
    }

    public UpdateHeadDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View updateIconView = LayoutInflater.from(getContext()).inflate(R.layout.my_popup_head, null);
        updateIconView.findViewById(R.id.tv_my_camera).setOnClickListener(this);
        updateIconView.findViewById(R.id.tv_my_album).setOnClickListener(this);
        updateIconView.findViewById(R.id.tv_my_cancel).setOnClickListener(this);

        Window window = getWindow();
        // Clearing the decor padding lets the MATCH_PARENT width reach both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(updateIconView);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_my_camera:
                mItemsOnClick.itemsOnClick(1);
                break;
            case R.id.tv_my_album:
                mItemsOnClick.itemsOnClick(2);
                break;
            case R.id.tv_my_cancel:
                break;
        }
        // Runs after every branch, so cancel, camera, album and any other id all close the dialog.
        dismiss();
    }

    /**
     * type is 1 for camera and 2 for album; cancel is never reported.
     */
    public interface ItemsOnClick {
        public void itemsOnClick(int type);
    }

    public void setmItemsOnClick(ItemsOnClick itemsOnClick) {
        this.mItemsOnClick = itemsOnClick;
    }
}
