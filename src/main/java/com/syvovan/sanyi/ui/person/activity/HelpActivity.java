/*
 * Shows help contact details and acts on them. On init it creates a picture dialog and asks the
 * presenter for data. The presenter reports back through getData, which fills the phone and WeChat
 * text views and gives the dialog its image. Clicking the phone row dials the shown number unless
 * it reads "暂未开放". Clicking the service row opens the picture dialog, whose callback saves the
 * image to the gallery.
 */
package com.syvovan.sanyi.ui.person.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.base.BaseActivity;
import com.syvovan.sanyi.bean.HelpBean;
import com.syvovan.sanyi.contract.HelpContract;
import com.syvovan.sanyi.presenter.HelpPresenter;
import com.syvovan.sanyi.utils.GlideSavePicUtils;
import com.syvovan.sanyi.utils.IntentUtils;
import com.syvovan.sanyi.utils.LoadingUtils;
import com.syvovan.sanyi.utils.ToastUtils;
import com.syvovan.sanyi.view.SavePicDialog;
import com.trello.rxlifecycle2.LifecycleTransformer;

public class HelpActivity extends BaseActivity<HelpPresenter> implements HelpContract.HelpView {

    @BindView(R.id.head_title)
    TextView mHeadTitle;
    @BindView(R.id.tv_tel)
    TextView mTvTel;
    @BindView(R.id.tv_password)
    LinearLayout mTvPassword;
    @BindView(R.id.tv_kefu_tel)
    TextView mTvKefuTel;
    @BindView(R.id.tv_kefu)
    LinearLayout mTvKefu;
    private SavePicDialog savePicDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected void createdPresenter() {
        // attachView gives the presenter this view, so results reach getData and failures reach
        // onError as a toast.
        mPresenter = new HelpPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Created before requestData because getData writes the image path into this dialog when
        // the reply arrives.
        savePicDialog = new SavePicDialog(this);
        mPresenter.requestData();
        mHeadTitle.setText("帮助");

        // The dialog hands back the picture URL, and the callback passes it on to be saved into
        // the device gallery.
        savePicDialog.setPicSaveCallback((picUrl -> GlideSavePicUtils.saveImgToGallery(this, picUrl, false)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void showLoading() {
        LoadingUtils.newInstance().tipDialogShow(this);
    }

    @Override
    public void hideLoading() {
        LoadingUtils.newInstance().tipDialogDismiss();
    }

    @Override
    public void showEmptyLoading() {

    }

    @Override
    public <D> void onSuccess(D dataBean) {
        
    }

    @Override
    public void onError(String message, int code) {
        ToastUtils.showShort(message);
    }

    @Override
    public void LoadCompleted(boolean isEmpty) {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void showError(String s) {

    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        // RxLifecycle's bindToLifecycle ties the presenter's streams to this activity so they stop
        // when it is destroyed.
        return this.bindToLifecycle();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void getData(HelpBean.DataBean dataBean) {
        // The text shown here also serves as the availability flag that onViewClicked checks
        // before it dials or opens the dialog.
        mTvTel.setText(dataBean.getTel());
        mTvKefuTel.setText(dataBean.getWechat());
        savePicDialog.setAddPath(false);
        savePicDialog.setImgPath(dataBean.getPic());
    }

    @OnClick({R.id.tv_password, R.id.tv_kefu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_password:
                // The trimmed text is compared to the placeholder. A match only shows a toast. Any
                // other text, including an empty one, is passed to callPhone as the number.
                if ("暂未开放".equals(mTvTel.getText().toString().trim())) {
                    Toast.makeText(this, "暂未获取到客服电话", Toast.LENGTH_SHORT).show();
                } else {
                    IntentUtils.callPhone(this, mTvTel.getText().toString().trim());
                }
                break;
            case R.id.tv_kefu:
                // There is no toast on this branch; when the placeholder is shown, the click does
                // nothing.
                if (!"暂未开放".equals(mTvKefuTel.getText().toString().trim())) {
                    savePicDialog.show();
                }
                break;
        }
    }
}
