/*
 * Shows the signed-in user's profile page: name, organisation, avatar, signature, counters, post
 * badges, a daily check-in prompt and links to related screens. initView starts three presenter
 * requests, and the presenter answers through the PersonView callbacks such as request, getRule
 * and showNosee, which fill the views and the cached fields. Changing the avatar runs through the
 * photo picker, takeSuccess, uploadImage, callbackPicUrl, editHeadimgCont and finally isSuccess.
 * The signature is sent URL-encoded and decoded for display, so picUrl and sign must hold the
 * latest values, because each edit resends both of them.
 */
package com.syvovan.sanyi.ui.person.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.base.BaseTakePhoneFragement;
import com.syvovan.sanyi.bean.PersonBean;
import com.syvovan.sanyi.bean.RuleListBean;
import com.syvovan.sanyi.contract.PersonContract;
import com.syvovan.sanyi.presenter.PersonPresenter;
import com.syvovan.sanyi.takephoto.model.TResult;
import com.syvovan.sanyi.ui.home.activity.LearningStatisticsActivity;
import com.syvovan.sanyi.ui.person.activity.FansListActivity;
import com.syvovan.sanyi.ui.person.activity.FeedbackActivity;
import com.syvovan.sanyi.ui.person.activity.HelpActivity;
import com.syvovan.sanyi.ui.person.activity.MyCollectionActivity;
import com.syvovan.sanyi.ui.person.activity.MyCreditActivity;
import com.syvovan.sanyi.ui.person.activity.MyIntegralActivity;
import com.syvovan.sanyi.ui.person.activity.NewsActivity;
import com.syvovan.sanyi.ui.person.activity.RankActivity;
import com.syvovan.sanyi.ui.person.activity.ReceiveLikeActivity;
import com.syvovan.sanyi.utils.GlideUtils;
import com.syvovan.sanyi.utils.IntentUtils;
import com.syvovan.sanyi.utils.LoadingUtils;
import com.syvovan.sanyi.utils.ToastUtils;
import com.syvovan.sanyi.utils.UIUtils;
import com.syvovan.sanyi.yds.activity.function.mine.setting.SettingActivity;
import com.syvovan.sanyi.yds.utils.PreferencesUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的界面
 */
public class PersonFragment extends BaseTakePhoneFragement<PersonPresenter> implements PersonContract.PersonView {
    /**
     * Bundle keys that onViewClicked fills before it opens the credit, integral, like and rank
     * screens.
     */
    public static String TYPE="TYPE";
    public static String RULE="RULE";
    public static String TITLE="TITLE";
    /**
     * Values stored under TYPE, so the opened screen can tell which counter it came from.
     */
    public static String ReceiveLike = "ReceiveLike";//我收到的赞
    public static String MyIntegral = "MyIntegral";//我的积分
    public static String MyCredit = "MyCredit";//我的学分
    @BindView(R.id.view_bg)
    View mViewBg;
    @BindView(R.id.iv_avatar)
    QMUIRadiusImageView mIvAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_organization)
    TextView mTvOrganization;
    @BindView(R.id.tv_fans)
    TextView mTvFans;
    @BindView(R.id.tv_my_credit)
    TextView mTvMyCredit;
    @BindView(R.id.tv_my_integral)
    TextView mTvMyIntegral;
    @BindView(R.id.tv_my_like)
    TextView mTvMyLike;
    @BindView(R.id.layout_top)
    ConstraintLayout mLayoutTop;
    @BindView(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartFreshLayout;
    @BindView(R.id.iv_signature)
    ImageView mIvSignature;
    @BindView(R.id.tv_signature)
    TextView mTvSignature;
    @BindView(R.id.tv_sign)
    TextView mTvSign;
    @BindView(R.id.recycler_view_position)
    RecyclerView mRecyclerViewPosition;
    @BindView(R.id.tv_help)
    TextView mTvHelp;
    @BindView(R.id.text1)
    TextView mText1;
    @BindView(R.id.text2)
    TextView mText2;
    @BindView(R.id.text3)
    TextView mText3;
    @BindView(R.id.iv_comment)
    ImageView mIvComment;
    @BindView(R.id.iv_read)
    TextView mIvRead;
    @BindView(R.id.tv_feedback)
    TextView mTvFeedback;
    @BindView(R.id.tv_setting)
    TextView mTvSetting;
    @BindView(R.id.line1)
    View mLine1;
    @BindView(R.id.tv_rank)
    TextView tv_rank;
    Unbinder unbinder;
    @BindView(R.id.line2)
    View mLine2;
    @BindView(R.id.iv_rank)
    ImageView iv_rank;
    @BindView(R.id.line4)
    View line4;
    /**
     * Binds each PostBean to item_person; it reads mList by reference.
     */
    private CommonAdapter<PersonBean.DataBean.PostBean> mAdapter;
    /**
     * The same list instance the adapter holds, so request must clear and refill it rather than
     * replace it.
     */
    private List<PersonBean.DataBean.PostBean> mList;
    // 签到成功提示框
    private QMUITipDialog dialog;
    /**
     * Static and shared by every instance; sign only reloads the profile when this is above zero.
     */
    public static int clike=0;
    /**
     * Rule entries from getRule, searched by display name when a counter or the rank link is
     * tapped.
     */
    private List<RuleListBean.DataBean> mBeanList;
    /**
     * Signature exactly as received or saved, still URL-encoded; it is resent with a new avatar so
     * the avatar edit keeps it.
     */
    private String sign = "";
    /**
     * Current avatar url, resent with an edited signature so that edit keeps the avatar.
     */
    private String picUrl = "";
    /**
     * While false, the guarded links in onViewClicked ignore taps; onResume sets it back to true
     * on return, so quick repeat taps open only one screen.
     */
    private boolean refuseDoubleClick = true;
    /**
     * Local path of the compressed photo last chosen for upload.
     */
    private String filePath = "";
    private String sigin;
    @Override
    protected void createdPresenter() {
        // The presenter gets this view attached before initView's requests are made.
        mPersenter = new PersonPresenter();
        mPersenter.attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // A stored ROLE of 1 shows the rank link, its icon and divider; any other value, including
        // the default 0, hides all three.
        if (PreferencesUtils.getInt("ROLE", 0) == 1) {
            iv_rank.setVisibility(View.VISIBLE);
            tv_rank.setVisibility(View.VISIBLE);
            mLine1.setVisibility(View.VISIBLE);
        } else {
            iv_rank.setVisibility(View.GONE);
            tv_rank.setVisibility(View.GONE);
            mLine1.setVisibility(View.GONE);
        }
        initAdapter();
        // Created before getRule is called, so the rule callback always has a list to fill.
        mBeanList=new ArrayList<>();
        mPersenter.requestData();
        mPersenter.showRedPoint();
        mPersenter.getRule();
        // Pull to refresh reloads the profile and unread count, but not the rules, which are
        // fetched once.
        mSmartFreshLayout.setOnRefreshListener(refreshLayout -> {
            mPersenter.requestData();
            mPersenter.showRedPoint();
        });
        // Only pull to refresh is used; the page has nothing more to load.
        mSmartFreshLayout.setEnableLoadMore(false);
    }

    /**
     * 初始化职务列表
     */
    private void initAdapter() {
        mList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // The post badges scroll sideways in one row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewPosition.setLayoutManager(layoutManager);
        mAdapter = new CommonAdapter<PersonBean.DataBean.PostBean>(getActivity(), R.layout.item_person, mList) {
            @Override
            protected void convert(ViewHolder holder, PersonBean.DataBean.PostBean item, int position) {
                // The badge icon shows only when is_rz is exactly "1"; any other value, including
                // "0", hides it.
                holder.setVisible(R.id.iv_rz, item.getIs_rz().equals("1"));
                holder.setVisible(R.id.layout_post, true);
                holder.setVisible(R.id.iv_medal, false);
                TextView view = holder.getView(R.id.tv_position);
                view.setText(item.getName());
                // Left padding is 25dp when the badge icon shows and 10dp when it doesn't; top,
                // right and bottom stay at 2, 10 and 2dp.
                view.setPadding(item.getIs_rz().equals("1") ? QMUIDisplayHelper.dp2px(getContext(), 25) : QMUIDisplayHelper.dp2px(getContext(), 10),
                        QMUIDisplayHelper.dp2px(getContext(), 2),
                        QMUIDisplayHelper.dp2px(getContext(), 10),
                        QMUIDisplayHelper.dp2px(getContext(), 2));
            }
        };
        mRecyclerViewPosition.setAdapter(mAdapter);
    }
    /**
     * 得到一个 PersonFragment 的对象
     *
     * @return 一个 PersonFragment 的对象
     */
    public static PersonFragment newInstance() {
        // Arguments are empty; the fragment reads nothing from them.
        Bundle args = new Bundle();
        PersonFragment fragment = new PersonFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Posted by sign to close the check-in tip 2000 ms later; the null check covers a tip that was
     * never created.
     */
    public class splashhandler implements Runnable {
        @Override
        public void run() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // The compressed copy is uploaded, not the original image.
        filePath = result.getImage().getCompressPath();
        mPersenter.uploadImage(filePath);
    }

    /**
     * 设置布局
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The views exist only after the base class inflates them, so binding must follow
        // super.onCreateView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bound views must not be touched after this, so late presenter callbacks that set text
        // rely on the view still being bound.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_sign, R.id.iv_comment, R.id.tv_my_credit, R.id.tv_my_integral, R.id.tv_my_like, R.id.iv_collect, R.id.tv_rank, R.id.iv_signature, R.id.tv_study_history, R.id.tv_setting, R.id.tv_feedback, R.id.tv_help, R.id.iv_avatar, R.id.tv_fans})
    public void onViewClicked(View view) {
        // One bundle per tap; a rule lookup that finds no match leaves RULE and TITLE unset.
        Bundle bundle=new Bundle();
        switch (view.getId()) {
            case R.id.iv_avatar://上传头像点击
                getUpdateHeadDialog().show();
                break;
            case R.id.tv_sign://点击签到
                mPersenter.sign();
                break;
            case R.id.tv_my_like://集赞
                bundle.putString(TYPE, ReceiveLike);
                // Scans every entry without stopping, so if two rules share the name the later one
                // wins.
                for(int i=0;i<mBeanList.size();i++){
                    if("集赞规则".equals(mBeanList.get(i).getName())){
                        bundle.putString(RULE,mBeanList.get(i).getUrlX());
                        bundle.putString(TITLE,mBeanList.get(i).getName());
                    }
                }

                IntentUtils.startActivity(getContext(), ReceiveLikeActivity.class,bundle);
                break;
            case R.id.tv_my_integral://积分
                bundle.putString(TYPE, MyIntegral);
                for(int i=0;i<mBeanList.size();i++){
                    if("积分规则".equals(mBeanList.get(i).getName())){
                        bundle.putString(RULE,mBeanList.get(i).getUrlX());
                        bundle.putString(TITLE,mBeanList.get(i).getName());
                    }
                }
                IntentUtils.startActivity(getContext(), MyIntegralActivity.class, bundle);
                break;
            case R.id.tv_my_credit://学分
                bundle.putString(TYPE, MyCredit);
                for(int i=0;i<mBeanList.size();i++){
                    if("学分规则".equals(mBeanList.get(i).getName())){
                        bundle.putString(RULE,mBeanList.get(i).getUrlX());
                        bundle.putString(TITLE,mBeanList.get(i).getName());
                    }
                }
                IntentUtils.startActivity(getContext(), MyCreditActivity.class, bundle);
                break;
            case R.id.tv_help:
                // The first tap clears the flag, so this and every other guarded link stay
                // inactive until onResume.
                if (refuseDoubleClick) {
                    refuseDoubleClick = false;
                    IntentUtils.startActivity(getActivity(), HelpActivity.class); //使用指南
                }
                break;
            case R.id.tv_setting:
                if (refuseDoubleClick) {
                    refuseDoubleClick = false;
                    IntentUtils.startActivity(getActivity(), SettingActivity.class); //设置
                }
                break;
            case R.id.tv_rank:
                if (refuseDoubleClick) {
                    refuseDoubleClick = false;
                    for(int i=0;i<mBeanList.size();i++){
                        if("排行榜规则".equals(mBeanList.get(i).getName())){
                            bundle.putString(RULE,mBeanList.get(i).getUrlX());
                            bundle.putString(TITLE,mBeanList.get(i).getName());
                        }
                    }
                    IntentUtils.startActivity(getActivity(), RankActivity.class, bundle);
                }
                break;
            case R.id.tv_feedback://意见反馈
                if (refuseDoubleClick) {
                    refuseDoubleClick = false;
                    IntentUtils.startActivity(getActivity(), FeedbackActivity.class);
                }
                break;
            // Fans, comments, counters, avatar and signature entries have no double-tap guard.
            case R.id.tv_fans:
                IntentUtils.startActivity(getActivity(), FansListActivity.class);
                break;
            case R.id.iv_comment://我收到的评论
                IntentUtils.startActivity(getActivity(), NewsActivity.class);
                break;
            case R.id.iv_signature://个性签名
                QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(getActivity());
                builder.setInputType(InputType.TYPE_CLASS_TEXT)
                        .setTitle("修改个人签名");
                builder.setPlaceholder("请输入签名");
                // Prefills the current shown signature, trimmed.
                builder.setDefaultText(mTvSignature.getText().toString().trim());//设置默认文本
                builder.addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }).addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        CharSequence text = builder.getEditText().getText();
                        // Empty input and input over 50 characters are refused with a toast and
                        // the dialog stays open; for example 51 characters shows the limit
                        // message.
                        if (TextUtils.isEmpty(text)) {
                            Toast.makeText(getActivity(), "请输入签名", Toast.LENGTH_SHORT).show();
                        } else if (text.length() > 50) {
                            Toast.makeText(getActivity(), "签名在50字以内", Toast.LENGTH_SHORT).show();
                        } else {
                            // Sent URL-encoded with the current picUrl so the avatar is kept;
                            // isSuccess later updates the field and label.
                            mPersenter.editHeadimgCont(picUrl, stringToUtf8(text.toString()));
                            dialog.dismiss();
                        }
                    }
                }).show();
                break;
            case R.id.iv_collect://收藏
                if (refuseDoubleClick) {
                    refuseDoubleClick = false;
                    IntentUtils.startActivity(getActivity(), MyCollectionActivity.class);
                }
                break;
            case R.id.tv_study_history:
                if (refuseDoubleClick) {
                    refuseDoubleClick = false;
                    IntentUtils.startActivity(getActivity(), LearningStatisticsActivity.class);
                }
                break;
        }
    }

    @Override
    public void showLoading() {
        LoadingUtils.newInstance().tipDialogShow(getActivity());
    }

    @Override
    public void hideLoading() {
        LoadingUtils.newInstance().tipDialogDismiss();
    }

    @Override
    public void LoadCompleted(boolean finish) {
        // Ends the pull-to-refresh animation whatever value finish has.
        mSmartFreshLayout.finishRefresh();
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        // Ties presenter streams to this fragment's lifecycle, so they stop with it.
        return bindToLifecycle();
    }

    @Override
    public void onError(String msg, int code) {
        ToastUtils.showShort(msg);
    }

    @Override
    public <D> void onSuccess(D data) {

    }

    @Override
    public void avart(String url) {

    }

    @Override
    public void request(PersonBean.DataBean data) {
        mTvFans.setText(UIUtils.saveOne(data.getFans_num()));//粉丝数量
        GlideUtils.setJoinPersonImg(mIvAvatar, data.getHead_img());
        // A missing organisation clears the label instead of leaving the old text.
        if (data.getOrg() != null) {//机构
            mTvOrganization.setText(data.getOrg().getName());
        } else {
            mTvOrganization.setText("");
        }
        mTvName.setText(data.getTruename());//姓名
        mTvMyCredit.setText(UIUtils.saveOne(data.getGivecredit()));//学分
        mTvMyIntegral.setText(UIUtils.saveOne(data.getPoint()));//积分
        mTvMyLike.setText(UIUtils.saveOne(data.getGoog_num()));//收到的赞
        mTvSignature.setText(utf8ToString(data.getContent()));
        // is_clock of "1" means already checked in today, so the reminder is blanked; any other
        // value shows it.
        mTvSign.setText(data.getIs_clock().equals("1") ? "" : "要记得每天打卡哦～");//签到
        sigin = utf8ToString(data.getContent());
        // Replaces the badge list and redraws it; an empty post list clears the row.
        mList.clear();
        mList.addAll(data.getPost());
        mAdapter.notifyDataSetChanged();
        // Keeps the server's values for the next avatar or signature edit.
        picUrl = data.getHead_img();
        sign = data.getContent();
    }

    @Override
    public void showToast(String s) {
        ToastUtils.showShort(s);
    }

    @Override
    public void sign(boolean isSign, String msg) {
        mTvSign.setText(isSign ? "" : "要记得每天打卡哦～");
        if (isSign) {
            // Only a successful check-in shows the tip, closed by splashhandler after 2000 ms.
            dialog = new QMUITipDialog.Builder(getActivity())
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                    .setTipWord(msg)
                    .create();
            dialog.show();
            Handler handler = new Handler();
            handler.postDelayed(new splashhandler(), 2000);
        }
        // After a check-in the counters are only reloaded when clike is positive.
        if(clike>0){
            mPersenter.requestData();
        }
    }

    @Override
    public void callbackPicUrl(String pic) {
        // Saves the uploaded url, then saves it together with the current signature.
        picUrl = pic;
        mPersenter.editHeadimgCont(picUrl, sign);
    }

    @Override
    public void isSuccess(String pic, String sign) {
        // An empty value means that part did not change, so the current avatar or label is kept.
        if (!TextUtils.isEmpty(pic)) {
            GlideUtils.setPersonFilePathImg(mIvAvatar, pic);
        }
        if (!TextUtils.isEmpty(sign)) {
            // The saved signature is the one a later avatar change resends.
            this.sign = sign;
            mTvSignature.setText(utf8ToString(sign));
        }
    }

    @Override
    public void showNosee(int isShow) {
        // Counts of zero or below hide the badge; above 99 it caps the text, for example 150 shows
        // "99" and 7 shows "7".
        mIvRead.setVisibility(isShow > 0 ? View.VISIBLE : View.GONE);
        mIvRead.setText(isShow > 99 ? "99" : "" + isShow);
    }

    @Override
    public void addFindFans(String like) {

    }

    //规则
    @Override
    public void getRule(List<RuleListBean.DataBean> list) {
        // Replaces rather than appends, so repeated rule requests never duplicate entries.
        mBeanList.clear();
        mBeanList.addAll(list);
    }

    @Override
    public void itemsOnClick(int position) {
        super.itemsOnClick(position);
        switch (position) {
            case 1://相机
                // Position 1 opens the camera and position 2 the gallery through the custom
                // helper; other positions do nothing here beyond the base handling.
                getCustomHelper().onClick(getTakePhoto(), "3");
                break;
            case 2://相册
                getCustomHelper().onClick(getTakePhoto(), "4");
                break;
        }
    }
    // 对字符串全局编码

    public static String stringToUtf8(String str) {
        String urlEncode = null;
        try {
            // URL-encodes the text as UTF-8, for example "a b" becomes "a+b"; UTF-8 is always
            // supported in Java, so the catch does not run in practice.
            urlEncode = URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return urlEncode;
    }

    public static String utf8ToString(String str) {
        String urlEncode = null;
        try {
            // Reverses stringToUtf8, turning "a+b" back into "a b" for display.
            urlEncode = URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return urlEncode;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Returning from any opened screen allows the guarded links to be tapped again.
        refuseDoubleClick = true;
    }
    //获取红点，忽略异常
    public void showRedPoint() {
        // Any exception from the unread-count request is swallowed, so a failure just leaves the
        // badge unchanged.
        try {
            mPersenter.showRedPoint();//获取红点
        } catch (Exception e) {

        }
    }
}
