/*
 * Lets the user write feedback text, attach up to five pictures and submit both through
 * FeedbackPresenter. Pictures picked with ImageSelector come back in onActivityResult and are
 * uploaded one by one in uploadPic, and the URLs the server returns are appended to path. path
 * holds the picture URLs that get submitted; pathCopy is the list the grid adapter draws, rebuilt
 * from path by shouldDrawAdd with a trailing empty-string placeholder that shows the add icon.
 * Every change to path must be followed by shouldDrawAdd so the grid matches it, and the delete
 * handler relies on each real picture sitting at the same index in both lists.
 */
package com.syvovan.sanyi.ui.person.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.google.gson.Gson;
import com.syvovan.sanyi.R;
import com.syvovan.sanyi.base.BaseActivity;
import com.syvovan.sanyi.contract.FeedbackContract;
import com.syvovan.sanyi.presenter.FeedbackPresenter;
import com.syvovan.sanyi.utils.GridSpacingItemDecoration;
import com.syvovan.sanyi.utils.ToastUtils;
import com.syvovan.sanyi.utils.UIUtils;
import com.syvovan.sanyi.yds.https.CommonCallBack;
import com.syvovan.sanyi.yds.https.HttpUtils;
import com.syvovan.sanyi.yds.https.entity.FeedBackOutputBean;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Of the FeedbackContract.FeedbackView callbacks, only close, bindAutoDispose, showToast,
 * createdTitle and refreshImage do anything; the rest have empty bodies.
 */
public class FeedbackActivity extends BaseActivity<FeedbackPresenter> implements
        FeedbackContract.FeedbackView {
    /**
     * Request code passed to ImageSelector.start by both picker launches; onActivityResult only
     * handles results that carry it.
     */
    private static final int REQUEST_CODE = 99;
    @BindView(R.id.head_back)
    ImageButton mHeadBack;
    @BindView(R.id.head_title)
    TextView mHeadTitle;
    @BindView(R.id.iv_submit)
    TextView mTvSubmit;
    @BindView(R.id.iv_feedback_add_pic)
    ImageView mIv_feedback_add_pic;
    @BindView(R.id.et_evaluate_desc)
    EditText mEtEvaluateDesc;
    @BindView(R.id.pic_container)
    RecyclerView mPicContainer;
    private QMUITipDialog mDialog;
    /**
     * Picture URLs attached to the feedback; this is the list handed to the presenter together
     * with the text on submit.
     */
    private ArrayList<String> path = new ArrayList<>();
    /**
     * What the grid shows: path plus, while fewer than maxChoose pictures are attached, a trailing
     * empty string that the adapter draws as the add icon. It is rebuilt only in shouldDrawAdd.
     */
    private ArrayList<String> pathCopy = new ArrayList<>();

    /**
     * Grid adapter over pathCopy; each cell loads its picture URL through Glide, or the add icon
     * for the placeholder.
     */
    public class SelectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public SelectAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {

            // The delete child click is registered on every cell and routed to the
            // OnItemChildClickListener set in initView.
            helper.addOnClickListener(R.id.delete);
            // The placeholder draws the add icon and hides the delete button, so a delete click
            // can only come from a real picture.
            if (item.equals("")) {
                Glide.with(FeedbackActivity.this)
                        .load(R.mipmap.icon_add)
                        .into((ImageView) helper.getView(R.id.iv_img));

                helper.setVisible(R.id.delete, false);
            } else {
                helper.setVisible(R.id.delete, true);
                Glide.with(FeedbackActivity.this)
                        .load(item)
                        .into((ImageView) helper.getView(R.id.iv_img));
            }
        }
    }

    private SelectAdapter selectAdpter;
    /**
     * Upper bound on attached pictures. The picker is limited to maxChoose minus path.size(); for
     * example, with 2 attached, 3 more can be picked.
     */
    private int maxChoose = 5;

    @Override
    protected int getLayoutId() {
        return R.layout.feedback_activity;
    }

    @Override
    protected void createdPresenter() {
        mPresenter = new FeedbackPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mPresenter.createdTitle();
        mEtEvaluateDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only restyles the submit button by whether the box is empty; submitFaceback
                // repeats the empty check itself before sending.
                if (s.length() == 0) {
                    mTvSubmit.setBackgroundResource(R.drawable.rect_feedback_bt_bg_no);
                    mTvSubmit.setTextColor(Color.parseColor("#A9ABBD"));
                } else {
                    mTvSubmit.setBackgroundResource(R.drawable.rect_feedback_bt_bg_yes);
                    mTvSubmit.setTextColor(Color.parseColor("#D9251C"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        selectAdpter = new SelectAdapter(R.layout.list_item_image, pathCopy);

        selectAdpter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {
                    case R.id.delete:
                        // The pathCopy position is used directly on path, since real pictures
                        // share an index in both lists and the placeholder is last. For path [a,
                        // b], deleting b at position 1 leaves [a], and the grid then shows [a,
                        // placeholder].
                        path.remove(position);
                        shouldDrawAdd();
                        break;
                    default:
                        break;
                }

            }
        });
        selectAdpter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the placeholder opens the picker; tapping a real picture does nothing.
                if (pathCopy.get(position).equals("")) {
                    ImageSelector.builder()
                                 .useCamera(true)
                                 .setSingle(false)
                                 .setMaxSelectCount(maxChoose - path.size())
                                 .canPreview(true)
                                 .start(FeedbackActivity.this, REQUEST_CODE);
                }
            }
        });
        // Three columns, with R.dimen.m3 spacing that also applies at the edges.
        mPicContainer.setLayoutManager(new GridLayoutManager(this, 3));
        mPicContainer.addItemDecoration(new GridSpacingItemDecoration(3,
                getResources().getDimensionPixelSize(R.dimen.m3), true));
        mPicContainer.setAdapter(selectAdpter);
        mPicContainer.setHasFixedSize(true);
        // Draws the initial grid, which holds just the placeholder because path starts empty.
        shouldDrawAdd();
    }


    /**
     * 控制添加图标是否显示
     */
    private void shouldDrawAdd() {
        // With 0 to 4 pictures attached the placeholder is appended; at 5 it is left out, so no
        // more can be added from the grid.
        if (path.size() < maxChoose) {
            pathCopy.clear();
            pathCopy.addAll(path);
            pathCopy.add("");
        } else {
            pathCopy.clear();
            pathCopy.addAll(path);
        }
        // pathCopy always holds at least one entry after the branch above, so the separate add
        // button is already hidden by the first call from initView.
        if (!pathCopy.isEmpty()) {
            mIv_feedback_add_pic.setVisibility(View.GONE);
        }


        // Full refresh, because pathCopy is rebuilt rather than edited in place.
        selectAdpter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void LoadCompleted(boolean finish) {

    }

    @Override
    public void onError(String msg, int code) {

    }

    @Override
    public <D> void onSuccess(D data) {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        // Hands the presenter the bindToLifecycle transformer so its Rx streams can be tied to
        // this activity's lifecycle.
        return this.bindToLifecycle();
    }

    @Override
    public void showToast(String s) {
        ToastUtils.showShort(s);
    }

    @Override
    public void createdTitle(String title) {
        mHeadTitle.setText("意见反馈");
    }

    @Override
    public void FeedbackTagList(List<String> tag) {

    }

    @Override
    public void refreshImage(List<String> imgs) {
        // Appends to the pictures already attached rather than replacing them, then redraws the
        // grid.
        path.addAll(imgs);
        shouldDrawAdd();
    }

    @OnClick({R.id.head_back, R.id.iv_submit, R.id.iv_feedback_add_pic})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_back:
                finish();
                break;
            case R.id.iv_feedback_add_pic:
                // Same picker launch as the grid placeholder, limited to the slots left below
                // maxChoose.
                ImageSelector.builder()
                             .useCamera(true)
                             .setSingle(false)
                             .setMaxSelectCount(maxChoose - path.size())
                             .canPreview(true)
                             .start(FeedbackActivity.this, REQUEST_CODE);
                break;
            case R.id.iv_submit:
                submitFaceback();
                break;
            default:
                break;
        }
    }

    private void submitFaceback() {
        // The raw text must be non-empty. The trimmed text and the attached URLs then pass the
        // presenter's canSubmitFeedBack check before submitFeedBack sends them.
        if (!TextUtils.isEmpty(mEtEvaluateDesc.getText().toString())) {
            if (mPresenter.canSubmitFeedBack(
                    mEtEvaluateDesc.getText().toString()
                                   .trim(), path)) {
                mPresenter.submitFeedBack(
                        mEtEvaluateDesc.getText().toString()
                                       .trim(), path);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handled whenever the request code matches and an Intent came back; the selected local
        // file paths are read from ImageSelector.SELECT_RESULT and uploaded.
        if (requestCode == REQUEST_CODE && data != null) {
            //获取选择器返回的数据
            ArrayList<String> images = data.getStringArrayListExtra(ImageSelector.SELECT_RESULT);
            uploadPic(images);
        }

    }

    private void uploadPic(ArrayList<String> images) {
        // Collects the URLs from this batch that uploaded with a success code, and merges them
        // into path only once the whole batch is done. Both locals are final holders because the
        // anonymous callbacks capture them.
        final List<String> uploaded = new ArrayList<>();
        // Counts the uploads of this batch that have finished, whether they succeeded or not.
        final int[] finished = {0};
        // A null or empty selection returns before the dialog is created, so no dialog is left
        // open with nothing to close it.
        if (images == null || images.isEmpty()) {
            return;
        }
        // One loading dialog covers the whole batch; it is dismissed in requestFinished once the
        // count reaches images.size().
        mDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(UIUtils.getString(R.string.loading))
                .create();
        mDialog.show();
        for (String strPath : images) {
            HttpUtils.getInstance()
                     .uploadFile("/app/overt/upload_pic", strPath, null, new CommonCallBack<String>() {
                         @Override
                         public void requestSuccess(String result) {
                             Log.i("Simon", "上传文件：onSuccess = " + result);
                             // The response body is parsed as FeedBackOutputBean. Only a code
                             // equal to HttpUtils.SUCCESS adds its URL, so a rejected upload is
                             // simply left out of uploaded.
                             FeedBackOutputBean outputBean = new Gson()
                                     .fromJson(result, FeedBackOutputBean.class);
                             if (outputBean.getCode() == HttpUtils.SUCCESS) {
                                 uploaded.add(outputBean.getUrl());
                             }
                         }

                         @Override
                         public void requestError(String errorMsg) {
                             Log.i("Simon", "上传文件：errorMsg = " + errorMsg);
                         }

                         @Override
                         public void requestFinished() {
                             // Once every upload of the batch has finished, the dialog closes
                             // and the images that uploaded are added; a failed one leaves room
                             // in the grid to pick it again.
                             if (++finished[0] == images.size()) {
                                 mDialog.dismiss();
                                 path.addAll(uploaded);
                                 shouldDrawAdd();
                             }
                         }
                     });
        }
    }


}
