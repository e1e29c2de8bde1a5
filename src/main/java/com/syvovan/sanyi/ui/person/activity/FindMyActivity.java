/*
 * Shows the profile of the user whose id arrives under USER_ID: avatar, organization, name, three
 * counter fields, signature, a horizontal row of posts, a horizontal row of medals, a follow
 * toggle and a one-tab learning-history pager. initView reads the id, asks FindMyPresenter for the
 * profile and builds the tab and pager. initAdapter then creates the lists and adapters that
 * request fills when the profile arrives. likeType carries the follow state from the profile; the
 * follow click reads it to choose between add and cancel, and addFindFans updates it afterwards. A
 * broadcast flag triggers a reload of the profile.
 */
package com.syvovan.sanyi.ui.person.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.roundview.RoundTextView;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.syvovan.sanyi.R;
import com.syvovan.sanyi.base.BaseActivity;
import com.syvovan.sanyi.bean.PersonBean;
import com.syvovan.sanyi.bean.RuleListBean;
import com.syvovan.sanyi.contract.PersonContract;
import com.syvovan.sanyi.event.BroadCast;
import com.syvovan.sanyi.event.MsgCallback;
import com.syvovan.sanyi.presenter.FindMyPresenter;
import com.syvovan.sanyi.ui.person.adapter.FragmentAdapter;
import com.syvovan.sanyi.ui.person.fragment.LearnHistoryFragment;
import com.syvovan.sanyi.ui.person.fragment.PersonFragment;
import com.syvovan.sanyi.utils.GlideUtils;
import com.syvovan.sanyi.utils.LoadingUtils;
import com.syvovan.sanyi.utils.ToastUtils;
import com.syvovan.sanyi.view.ShowMedalDialog;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Of the PersonContract.PersonView callbacks, only the loading pair, bindAutoDispose, request,
 * showToast and addFindFans do anything; the rest have empty bodies.
 */
public class FindMyActivity extends BaseActivity<FindMyPresenter> implements PersonContract.PersonView {


    /**
     * Intent extra key for the profile's user id; it is also the argument key handed to
     * LearnHistoryFragment.
     */
    public static final String USER_ID = "USER_ID";
    private String userId = "";
    /**
     * Starts empty, so a follow click made before the profile loads sends cancel.
     */
    private String likeType = "";//是否已经关注  0-关注,1-已关注
    private List<PersonBean.DataBean.PostBean> mList;
    private List<PersonBean.DataBean.MedalListBean> mMedalList;
    private CommonAdapter<PersonBean.DataBean.PostBean> mAdapter;
    private CommonAdapter<PersonBean.DataBean.MedalListBean> mMedalAdapter;
    @BindView(R.id.head_back)
    ImageButton mHeadBack;
    @BindView(R.id.iv_avatar)
    QMUIRadiusImageView mIvAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.recycler_view_position)
    RecyclerView mRecyclerViewPosition;
    @BindView(R.id.recycler_view_medal)
    RecyclerView mRecyclerViewMedal;
    @BindView(R.id.tv_my_fans)
    TextView mTvMyFans;
    @BindView(R.id.tv_my_credit)
    TextView mTvMyCredit;
    @BindView(R.id.tv_my_integral)
    TextView mTvMyIntegral;
    @BindView(R.id.iv_signature)
    ImageView mIvSignature;
    @BindView(R.id.tv_signature)
    TextView mTvSignature;
    @BindView(R.id.tv_follow)
    TextView mTvFollow;
    @BindView(R.id.tv_send_message)
    RoundTextView mTvSendMessage;
    @BindView(R.id.common_tab_layout)
    CommonTabLayout mCommonTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.layout_content)
    LinearLayout mLayoutContent;
    @BindView(R.id.tv_organization)
    TextView mTvOrganization;
    @BindView(R.id.line1)
    View mLine1;
    @BindView(R.id.line2)
    View mLine2;
    private FragmentAdapter mFragmentAdapter;
    private List<Fragment> mFragments;
    private List<CustomTabEntity> mTabEntities;
    private LearnHistoryFragment mLearnHistoryFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_my;
    }

    @Override
    protected void createdPresenter() {
        mPresenter = new FindMyPresenter();
        mPresenter.attachView(this);


    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // getExtras() is dereferenced directly, so the activity must be started with extras; a
        // missing id falls back to an empty string.
        userId = getIntent().getExtras()
                            .getString(USER_ID, "");
        mFragments = new ArrayList<>();
        mTabEntities = new ArrayList<>();
        // request writes into mList, mMedalList and their adapters, which initAdapter only creates
        // at the end of this method.
        mPresenter.requestData(userId);

        // Builds a single tab; its entity returns the title from strings by index and 0 for both
        // icons.
        String[] strings = {"学习历史"};
        for (int i = 0; i < 1; i++) {
            // Copied because the anonymous tab entity can only capture an effectively final local.
            int finalI = i;
            mTabEntities.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return strings[finalI];
                }

                @Override
                public int getTabSelectedIcon() {
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            });
        }
        if (!mFragments.isEmpty()) {
            //设置适配器
            mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragments);
            mViewPager.setAdapter(mFragmentAdapter);
        } // 这一块是我的课程代码

        // The fragment receives the same user id through its arguments, under the USER_ID key.
        Bundle bundle = new Bundle();
        bundle.putString(USER_ID,userId);
        mLearnHistoryFragment = LearnHistoryFragment.newInstance();
        mLearnHistoryFragment.setArguments(bundle);
        // The learning-history fragment is the pager's only page, matching the single tab entity.
        mFragments.add(mLearnHistoryFragment);
        //设置适配器
        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mFragmentAdapter);




        // The cast holds because mTabEntities was created as an ArrayList above.
        mCommonTabLayout.setTabData((ArrayList<CustomTabEntity>) mTabEntities);
        mCommonTabLayout.notifyDataSetChanged();
        // Tab clicks move the pager and page changes move the tab, which keeps the two in step;
        // with one tab both stay at index 0.
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Marks the first tab's view as selected directly after setTabData.
        mCommonTabLayout.getChildAt(0)
                        .setSelected(true);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCommonTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Runs last, after the profile request has already been sent.
        initAdapter();
    }

    /**
     * Both rows are horizontal lists built from the same item_person layout. Each adapter shows
     * one half of it: layout_post for posts, iv_medal for medals.
     */
    private void initAdapter() {
        mList = new ArrayList<>();
        mMedalList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        LinearLayoutManager layoutManagerMedal = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManagerMedal.setOrientation(LinearLayoutManager.HORIZONTAL);

        mRecyclerViewPosition.setLayoutManager(layoutManager);
        mRecyclerViewMedal.setLayoutManager(layoutManagerMedal);

        mAdapter = new CommonAdapter<PersonBean.DataBean.PostBean>(this, R.layout.item_person, mList) {
            @Override
            protected void convert(ViewHolder holder, PersonBean.DataBean.PostBean item, int position) {
                // A post whose is_rz is "1" shows the iv_rz icon and gets 25dp of left padding
                // instead of 10dp. The other padding is 2dp at top and bottom and 10dp on the
                // right.
                holder.setVisible(R.id.iv_rz, item.getIs_rz()
                                                  .equals("1"));
                holder.setVisible(R.id.layout_post, true);
                holder.setVisible(R.id.iv_medal, false);

                TextView textView = holder.getView(R.id.tv_position);
                textView.setText(item.getName());
                textView.setPadding(item.getIs_rz()
                                        .equals("1") ? QMUIDisplayHelper.dp2px(FindMyActivity.this, 25) : QMUIDisplayHelper.dp2px(FindMyActivity.this, 10), QMUIDisplayHelper.dp2px(FindMyActivity.this, 2), QMUIDisplayHelper.dp2px(FindMyActivity.this, 10), QMUIDisplayHelper.dp2px(FindMyActivity.this, 2));

            }
        };
        mRecyclerViewPosition.setAdapter(mAdapter);
        mMedalAdapter = new CommonAdapter<PersonBean.DataBean.MedalListBean>(this, R.layout.item_person, mMedalList) {
            @Override
            protected void convert(ViewHolder holder, PersonBean.DataBean.MedalListBean medalListBean, int position) {
                // Hides the post part of the shared layout and shows only the medal picture.
                holder.setVisible(R.id.layout_post, false);
                holder.setVisible(R.id.iv_medal, true);

                GlideUtils.setNormalNoPathImg(holder.getView(R.id.iv_medal), medalListBean.getPic());
            }
        };
        mRecyclerViewMedal.setAdapter(mMedalAdapter);

        // Opens ShowMedalDialog for the tapped medal, taking its picture, level and content from
        // mMedalList at the same position.
        mMedalAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ShowMedalDialog medalDialog = new ShowMedalDialog(FindMyActivity.this);
                medalDialog.setImgPath(mMedalList.get(position)
                                                 .getPic());
                medalDialog.setLevel(mMedalList.get(position)
                                               .getLevel());
                medalDialog.setContent(mMedalList.get(position)
                                                 .getContent());
                // The window is centred and sized to the display's full width and height before
                // show().
                Window window = medalDialog.getWindow();
                window.setGravity(Gravity.CENTER);
                WindowManager.LayoutParams lp = medalDialog.getWindow()
                                                           .getAttributes();
                lp.width = window.getWindowManager()
                                 .getDefaultDisplay()
                                 .getWidth();
                lp.height = window.getWindowManager()
                                  .getDefaultDisplay()
                                  .getHeight();
                medalDialog.getWindow()
                           .setAttributes(lp);
                medalDialog.show();

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity, then registers the
        // broadcast listener once per creation.
        ButterKnife.bind(this);
        initBroadcast();
    }

    private void initBroadcast() {
        // Registers with the shared BroadCast instance. The add_balck_list_success flag reloads
        // the same user's profile; every other flag, and every call to the Bundle variant, is
        // ignored.
        BroadCast.getInstance()
                 .receiveMsg(new MsgCallback() {
                     @Override
                     public void receiveMsg(String flag) {
                         switch (flag) {
                             case "add_balck_list_success":
                                 mPresenter.requestData(userId);
                                 break;
                             default:
                                 break;
                         }
                     }

                     @Override
                     public void receiveMsg(String flag, Bundle data) {
                         switch (flag) {
                             default:
                                 break;
                         }
                     }
                 });
    }

    @OnClick(R.id.tv_follow)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_follow:
                // A likeType of "0" sends add. Anything else, including "1" and the empty starting
                // value, sends cancel.
                mPresenter.addFindFans(userId,"0".equals(likeType) ? "add" : "cancel");
                break;
            default:
                break;
        }
    }


    @Override
    public void showLoading() {
        // The loading and hiding of the tip dialog both go through LoadingUtils.newInstance().
        LoadingUtils.newInstance()
                    .tipDialogShow(this);
    }

    @Override
    public void hideLoading() {
        LoadingUtils.newInstance()
                    .tipDialogDismiss();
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
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        return this.bindToLifecycle();
    }

    @Override
    public void avart(String url) {

    }

    /**
     * Any failure while filling views, such as a missing post list, is caught and printed,
     * leaving the views filled so far in place.
     */
    @Override
    public void request(PersonBean.DataBean data) {
        try {
            GlideUtils.setJoinPersonImg(mIvAvatar, data.getHead_img());
            // A profile with no organization shows an empty string instead of failing.
            mTvOrganization.setText(data.getOrg() != null ? data.getOrg()
                                        .getName() : "");
            mTvName.setText(data.getTruename());
            mTvMyCredit.setText(data.getGivecredit());
            mTvMyIntegral.setText(data.getGoog_num());
            mTvMyFans.setText(data.getFans_num());
            mTvSignature.setText(PersonFragment.utf8ToString(data.getContent()));
            // The lists are cleared and refilled in place because the adapters hold these same
            // list objects, so a repeat request, such as after the broadcast, replaces the rows
            // rather than appending to them.
            mList.clear();
            mMedalList.clear();
            mList.addAll(data.getPost());
            mAdapter.notifyDataSetChanged();
            mMedalList.addAll(data.getMedal_list());
            mMedalAdapter.notifyDataSetChanged();

            // Stored before the switch so the next follow click follows the profile's state. A
            // value other than "0", "1" or "2" leaves the visibility of both buttons as it was.
            this.likeType = data.getIs_fans();
            switch (data.getIs_fans()) {
                case "0"://未关注
                    mTvFollow.setVisibility(View.VISIBLE);
                    mTvSendMessage.setVisibility(View.VISIBLE);
                    // Same text, colour and drawable that addFindFans applies for "0".
                    mTvFollow.setText("+关注");
                    mTvFollow.setTextColor(getResources().getColor(R.color.white));
                    mTvFollow.setBackground(getResources().getDrawable(R.drawable.rect_solid_red_border_white_corner_5, null));
                    break;
                case "1"://已关注
                    mTvFollow.setVisibility(View.VISIBLE);
                    mTvSendMessage.setVisibility(View.VISIBLE);
                    // Same text, colour and drawable that addFindFans applies for any value other
                    // than "0".
                    mTvFollow.setText("已关注");
                    mTvFollow.setTextColor(getResources().getColor(R.color.theme_red));
                    mTvFollow.setBackground(getResources().getDrawable(R.drawable.rect_solid_white_border_red_corner_5, null));
                    break;
                case "2"://自己
                    // Neither the follow button nor the message button is shown in this case.
                    mTvFollow.setVisibility(View.GONE);
                    mTvSendMessage.setVisibility(View.GONE);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showToast(String s) {
        ToastUtils.showShort(s);
    }

    @Override
    public void sign(boolean isSign, String msg) {

    }

    @Override
    public void callbackPicUrl(String pic) {

    }

    @Override
    public void isSuccess(String pic, String sign) {

    }

    @Override
    public void showNosee(int isShow) {

    }

    @Override
    public void addFindFans(String like) {
        // Applies a follow state reported through the view interface. "0" gives the +关注 look and
        // any other value the 已关注 look, matching the styles that request sets for "0" and "1".
        mTvFollow.setText("0".equals(like) ? "+关注" : "已关注");
        if(like.equals("0")){
            mTvFollow.setTextColor(getResources().getColor(R.color.white));
            mTvFollow.setBackground(getResources().getDrawable(R.drawable.rect_solid_red_border_white_corner_5, null));
        }else{
            mTvFollow.setTextColor(getResources().getColor(R.color.theme_red));
            mTvFollow.setBackground(getResources().getDrawable(R.drawable.rect_solid_white_border_red_corner_5, null));
        }
        // Keeps the follow click in step with the new state, so the next click sends the opposite
        // action.
        likeType = like;
    }

    @Override
    public void getRule(List<RuleListBean.DataBean> list) {

    }
}
