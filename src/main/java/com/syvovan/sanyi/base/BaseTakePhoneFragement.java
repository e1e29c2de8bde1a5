/*
 * Adds avatar picking to the fragment template. getUpdateHeadDialog() shows the choice dialog,
 * whose clicks come back to itemsOnClick. The subclass then starts capture through
 * getCustomHelper() and getTakePhoto(), and activity results are handed on to TakePhoto, which is
 * built with this fragment as its listener. All three helpers are created lazily on first use and
 * then reused.
 */
package com.syvovan.sanyi.base;

import android.content.Intent;

import com.syvovan.sanyi.takephoto.app.CustomHelper;
import com.syvovan.sanyi.takephoto.app.TakePhoto;
import com.syvovan.sanyi.takephoto.model.TResult;
import com.syvovan.sanyi.utils.ToastUtils;
import com.syvovan.sanyi.view.UpdateHeadDialog;

/**
 * 需要更换头像的 Fragment 的基类：弹出选择框（拍照 / 相册），取到的图片交给 takeSuccess
 */
public abstract class BaseTakePhoneFragement<P extends BasePresenter> extends BaseFragement<P>
        implements UpdateHeadDialog.ItemsOnClick, TakePhoto.TakeResultListener {

    private UpdateHeadDialog mUpdateHeadDialog;
    private TakePhoto mTakePhoto;
    private CustomHelper mCustomHelper;

    /**
     * 更换头像的选择框，点击结果回到 itemsOnClick（1 拍照，2 相册）
     */
    public UpdateHeadDialog getUpdateHeadDialog() {
        if (mUpdateHeadDialog == null) {
            mUpdateHeadDialog = new UpdateHeadDialog(getActivity());
            mUpdateHeadDialog.setmItemsOnClick(this);
        }
        return mUpdateHeadDialog;
    }

    public TakePhoto getTakePhoto() {
        if (mTakePhoto == null) {
            mTakePhoto = new TakePhoto(this, this);
        }
        return mTakePhoto;
    }

    public CustomHelper getCustomHelper() {
        if (mCustomHelper == null) {
            mCustomHelper = new CustomHelper();
        }
        return mCustomHelper;
    }

    /**
     * 选择框的点击，子类据此调用 getCustomHelper().onClick(getTakePhoto(), ...)
     */
    @Override
    public void itemsOnClick(int position) {
    }

    /**
     * 取到图片，子类重写以上传
     */
    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Goes through getTakePhoto(), so a result is still forwarded even if this instance had
        // not yet created the helper.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }
}
