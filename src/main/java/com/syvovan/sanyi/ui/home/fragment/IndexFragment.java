/*
 * Builds the app's home screen and refreshes it whenever the fragment resumes. onResume sends
 * separate POST requests for the function grid, banner, recommended courses, featured courses,
 * live list and notices, and asks the presenter for the unread badge and the floating button.
 * Pull-to-refresh repeats the same requests except the function grid. Each list callback parses
 * the JSON with Gson, rebuilds only its own section and hides that section when it gets an empty
 * list. Taps start detail activities with Bundle extras, and most taps also append an entry to the
 * persisted per-user operation log through saveHomeOperationNum.
 */
package com.syvovan.sanyi.ui.home.fragment;

import com.syvovan.sanyi.httpTools.api.ApiConstanse;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.roundview.RoundLinearLayout;
import com.google.gson.Gson;
import com.syvovan.sanyi.MyApplication;
import com.syvovan.sanyi.R;
import com.syvovan.sanyi.base.BaseFragement;
import com.syvovan.sanyi.bean.BaseBean;
import com.syvovan.sanyi.bean.IndexBean;
import com.syvovan.sanyi.bean.IndexFloatButtonBean;
import com.syvovan.sanyi.bean.OperationLogBean;
import com.syvovan.sanyi.bean.SQBean;
import com.syvovan.sanyi.contract.IndexContract;
import com.syvovan.sanyi.event.BroadCast;
import com.syvovan.sanyi.event.MsgCallback;
import com.syvovan.sanyi.httpTools.FreshType;
import com.syvovan.sanyi.presenter.IndexPresenter;
import com.syvovan.sanyi.ui.course.activity.CourseDetailActivity;
import com.syvovan.sanyi.ui.home.activity.SearchActivity;
import com.syvovan.sanyi.ui.person.activity.IndexFloatButtonActivity;
import com.syvovan.sanyi.ui.person.activity.NewsActivity;
import com.syvovan.sanyi.ui.person.activity.NewsDetailsActivity;
import com.syvovan.sanyi.ui.person.activity.NewsListActivity;
import com.syvovan.sanyi.ui.train.activity.TestActivity;
import com.syvovan.sanyi.utils.GlideImageLoader;
import com.syvovan.sanyi.utils.GlideUtils;
import com.syvovan.sanyi.utils.IntentUtils;
import com.syvovan.sanyi.utils.LoadingUtils;
import com.syvovan.sanyi.utils.SPUtils;
import com.syvovan.sanyi.utils.ToastUtils;
import com.syvovan.sanyi.utils.XImageUtils;
import com.syvovan.sanyi.view.LiveFloatButton;
import com.syvovan.sanyi.view.MyListView;
import com.syvovan.sanyi.view.UpView;
import com.syvovan.sanyi.yds.activity.GoodCourseListActivity;
import com.syvovan.sanyi.yds.activity.IndexFunctionListActivity;
import com.syvovan.sanyi.yds.adapter.CommonEmptyAdapter;
import com.syvovan.sanyi.yds.adapter.CommonViewHolder;
import com.syvovan.sanyi.yds.https.CommonCallBack;
import com.syvovan.sanyi.yds.https.HttpUtils;
import com.syvovan.sanyi.yds.https.entity.BannerOutputBean;
import com.syvovan.sanyi.yds.https.entity.CommonInputBean;
import com.syvovan.sanyi.yds.https.entity.CommonOutputBean;
import com.syvovan.sanyi.yds.https.entity.FunctionImageOutputBean;
import com.syvovan.sanyi.yds.https.entity.IndexGoodCourseOutputBean;
import com.syvovan.sanyi.yds.https.entity.IndexLiveOutputBean;
import com.syvovan.sanyi.yds.https.entity.IndexNoticeOutputBean;
import com.syvovan.sanyi.yds.https.entity.IndexRecommendOutputBean;
import com.syvovan.sanyi.yds.live.LiveListActivity;
import com.syvovan.sanyi.yds.utils.FillingPointUtil;
import com.syvovan.sanyi.yds.utils.PreferencesUtils;
import com.syvovan.sanyi.yds.utils.SimonLog;
import com.syvovan.sanyi.yds.webview.ShareActivity;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.youth.banner.Banner;
import com.zhy.adapter.abslistview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Acts as the IndexContract.IndexView for the IndexPresenter made in createdPresenter. Only some
 * view callbacks change the screen: the badge, the floating button, refresh completion, errors,
 * toasts and the test jump. The other overrides have empty bodies, so those presenter results do
 * not reach the UI here.
 */
public class IndexFragment extends BaseFragement<IndexPresenter> implements IndexContract.IndexView {
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.recyclerview_function_index)
    RecyclerView mRecyclerview_function_index;//顶部功能按钮
    @BindView(R.id.layout_banner)
    RoundLinearLayout mLayoutBanner;
    @BindView(R.id.lv_index_live)
    MyListView mLvIndexLiving;
    @BindView(R.id.vf)
    UpView mVf;
    @BindView(R.id.iv_living_gif)
    ImageView mIv_living_gif;
    @BindView(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartFreshLayout;
    @BindView(R.id.iv_read)
    TextView mIvRead;
    @BindView(R.id.iv_enter)
    ImageView mIvEnter;//悬浮按钮
    @BindView(R.id.ll_living)
    LinearLayout mLl_living;
    @BindView(R.id.ll_gonggao)
    LinearLayout mLl_gonggao;
    @BindView(R.id.tv_new_course)
    TextView tv_new_course;
    @BindView(R.id.iv_more_courses)
    ImageView mIvMoreCourses;
    @BindView(R.id.recyclerview_new_course)
    RecyclerView mRecyclerview_new_course;//推荐课程
    @BindView(R.id.tv_good_course)
    TextView tv_good_course;//精选好课
    @BindView(R.id.iv_good_course)
    ImageView mIv_good_course;//更多
    @BindView(R.id.recyclerview_good_course)
    RecyclerView mRecyclerview_good_course;//精选好课
    @BindView(R.id.lfb_live)
    LiveFloatButton mLfb_live;//直播按钮

    /**
     * Built in initAdapter over the mLiveList instance itself. requestLive clears and refills that
     * same list and then calls notifyDataSetChanged. Assigning a new list to mLiveList would
     * detach it from the adapter.
     */
    private CommonAdapter<IndexLiveOutputBean.DataBean.LiveListBean> mLivingAdapter;
    private List<IndexLiveOutputBean.DataBean.LiveListBean> mLiveList;
    /**
     * Kept parallel to bannerList: index i in both lists is the same banner. The banner click
     * listener relies on this to map a clicked position back to its title, id and url.
     */
    private List<BannerOutputBean.DataBean.BannerListBean> mBannerListBeans;
    private List<String> bannerList;//banner图集合
    /**
     * Set to true by the first pull-to-refresh, and nothing here sets it back to false. From then
     * on showLoading and hideLoading skip the loading dialog for the life of this fragment
     * instance.
     */
    private boolean isFresh = false;//判断是否是下拉刷新
    /**
     * Filled in the order the function adapter binds its items, and cleared in onResume before the
     * grid is requested again. The grid click handler looks up views here by adapter position.
     */
    private List<ImageView> function_image_list = new ArrayList<>();//功能广场的icon集合
    private List<TextView> function_text_list = new ArrayList<>();//功能广场的icon文字集合
    public QMUITipDialog tipDialog;
    private int widthPixels;//屏宽
    /**
     * Only the live list click checks this flag. It turns false on the first tap, so later taps
     * are ignored until onResume sets it back to true.
     */
    private boolean refuseDoubleClick = true;//防重点击
    /**
     * Written only by the live list click. judgeCourse has a parameter with the same name, which
     * hides this field inside that method.
     */
    private String courseId = "";//课程的id
    /**
     * jumpUrl and webTitle change only when showButtonImage gets a non-empty button image.
     * Otherwise the floating button click sends their earlier values, or empty strings if they
     * were never set.
     */
    private String jumpUrl = "";//跳转的URL
    private String webTitle = "";//标题

    @Override
    protected void createdPresenter() {
        mPersenter = new IndexPresenter();
        // Attaching the view lets the presenter call back into this fragment. That must happen
        // before onResume asks for showRedPoint and indexFloatButton.
        mPersenter.attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The ROLE preference defaults to 0 when missing, so a user with no stored role never sees
        // the live float button.
        if (PreferencesUtils.getInt("ROLE", 0) == 3) {
            mLfb_live.setVisibility(View.VISIBLE);
        } else {
            mLfb_live.setVisibility(View.GONE);
        }
        mSmartFreshLayout.setEnableLoadMore(false);//只有下拉刷新,没有上拉加载
        // initAdapter creates mLiveList and mBannerListBeans and the next line creates bannerList.
        // The banner and live callbacks clear these lists, so they must exist before any response
        // arrives.
        initAdapter();
        bannerList = new ArrayList<>();
        mBanner.setImageLoader(new GlideImageLoader());
        // The listener sets isFresh before sending requests so showLoading does not put a dialog
        // over the refresh header. The refresh animation ends only when the presenter calls
        // freshCompleted. The function grid is not reloaded here.
        mSmartFreshLayout.setOnRefreshListener(refreshLayout -> {
            isFresh = true;
            requestBanner();//轮播图
            requestNewCourse();//最新课程
            requestLive();//正在直播
            requestGoodCourse();//精选好课
            requestNotice();//获取通知公告
            mPersenter.showRedPoint();//显示消息红点
            mPersenter.indexFloatButton();//首页浮标
        });
        DisplayMetrics outMetrics = new DisplayMetrics();
        (getActivity()).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        widthPixels = outMetrics.widthPixels;
        initBroadcast();
    }

    private void initBroadcast() {
        // The listener is registered once in initView. The single-argument callback acts only on
        // "news_notification", reloading the badge and the notice ticker. Every other flag, and
        // every message that carries a Bundle, is ignored.
        BroadCast.getInstance().receiveMsg(new MsgCallback() {
            @Override
            public void receiveMsg(String flag) {
                switch (flag) {
                    case "news_notification":
                        mPersenter.showRedPoint();
                        requestNotice();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void receiveMsg(String flag, Bundle bundle) {
                switch (flag) {
                    default:
                        break;
                }
            }
        });
    }

    private void initAdapter() {
        // Both lists are created here once, and every later refresh reuses them rather than
        // replacing them.
        mLiveList = new ArrayList<>();
        mBannerListBeans = new ArrayList<>();
        mLivingAdapter = new CommonAdapter<IndexLiveOutputBean.DataBean.LiveListBean>(getActivity(), R.layout.layout_index_live_item, mLiveList) {
            @Override
            protected void convert(com.zhy.adapter.abslistview.ViewHolder viewHolder,
                                   IndexLiveOutputBean.DataBean.LiveListBean item, int position) {
                // Each live row shows a cover image, a title and a time taken from LiveListBean.
                ImageView mIvLiving = viewHolder.getView(R.id.iv_home_live_cover);
                TextView mTvLivingTitle = viewHolder.getView(R.id.tv_home_live_title);
                TextView mTvLivingTime = viewHolder.getView(R.id.tv_home_live_time);
                XImageUtils.loadRectImage(item.getCover(), mIvLiving, 15);
                mTvLivingTitle.setText(item.getTitle());
                mTvLivingTime.setText(item.getTime());
            }
        };
        mLvIndexLiving.setAdapter(mLivingAdapter);
        // The click position indexes mLiveList directly. The numeric id is concatenated with "" to
        // pass it as a String extra, and the tap is logged as type "live".
        mLvIndexLiving.setOnItemClickListener((parent, view, position, id) -> {
            if (refuseDoubleClick) {
                refuseDoubleClick = false;
                Bundle bundle = new Bundle();
                courseId = "" + mLiveList.get(position).getId();
                bundle.putString("course_id", courseId);
                IntentUtils.startActivity(getActivity(), CourseDetailActivity.class, bundle);
                saveHomeOperationNum("live");
            }
        });
    }

    @Override
    public void showLoading() {
        // The shared loading dialog appears only while isFresh is false, that is, before any
        // pull-to-refresh has happened.
        if (!isFresh) {
            LoadingUtils.newInstance().tipDialogShow(getActivity());
        }
    }

    @Override
    public void hideLoading() {
        if (!isFresh) {
            // Any exception while dismissing is swallowed, so hideLoading never throws to its
            // caller.
            try {
                LoadingUtils.newInstance().tipDialogDismiss();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void LoadCompleted(boolean hasMore) {

    }

    @Override
    public void onError(String string, int type) {
        // Each error builds and shows a new fail-icon dialog with the message and overwrites
        // tipDialog. The type argument is not read.
        tipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL).setTipWord(string).create();
        tipDialog.show();
    }

    @Override
    public <D> void onSuccess(D d) {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        // Returns RxLifecycle's bindToLifecycle transformer, so presenter streams that use it end
        // with this fragment's lifecycle.
        return this.bindToLifecycle();
    }

    @Override
    public void freshData(int freshType, IndexBean.DataBean data) {
        // On FRESH this only clears the three cached lists. It does not notify the live adapter or
        // touch the banner.
        if (freshType == FreshType.FRESH) {
            mLiveList.clear();
            bannerList.clear();
            mBannerListBeans.clear();
        }

    }

    @Override
    public void showToast(String text) {
        ToastUtils.showShort(text);
    }

    @Override
    public void freshCompleted() {
        // Stops the pull-to-refresh header animation started by the user's swipe.
        mSmartFreshLayout.finishRefresh();
    }

    @Override
    public void banner(List<IndexBean.DataBean.BannerListBean> bannerlist) {
        if (bannerlist.size() > 0) {

        }
    }

    @Override
    public void notice(List<IndexBean.DataBean.NoticeListBean> noticeListBeans) {

    }

    @Override
    public void isShowLive(boolean isShow) {

    }

    @Override
    public void live(List<IndexBean.DataBean.LiveListBean> liveList) {
        if (liveList.size() > 0) {

        }
    }

    @Override
    public void task(List<IndexBean.DataBean.TrainTaskListBean.TrainTaskBean> tasks) {

    }

    @Override
    public void recommendedCourses(List<IndexBean.DataBean.RecommendCourseListBean> recommendList) {

    }

    @Override
    public void consultation(List<IndexBean.DataBean.NewsListBean> newsList) {

    }

    @Override
    public void showNosee(int nosee) {
        // The badge hides for zero or negative counts and shows at most "99". For example, 150
        // displays "99", 5 displays "5" and 0 hides the view.
        mIvRead.setVisibility(nosee > 0 ? View.VISIBLE : View.GONE);
        mIvRead.setText(nosee > 99 ? "99" : "" + nosee);
    }

    @Override
    public void JumpToTest(SQBean sqBean) {
        // Copies the three ids from SQBean into String extras that TestActivity reads.
        Bundle bundle = new Bundle();
        bundle.putString("off_id", sqBean.getOff_id());
        bundle.putString("shift_id", sqBean.getShift_id());
        bundle.putString("test_id", sqBean.getTest_id());
        IntentUtils.startActivity(getActivity(), TestActivity.class, bundle);
    }

    @Override
    public void saoyisao(BaseBean baseBean) {

    }

    @Override
    public void showButtonImage(IndexFloatButtonBean.DataBean data) {
        // Comparing against the literal "1" means a null or any other is_show value hides the
        // button and cannot throw.
        mIvEnter.setVisibility("1".equals(data.getIs_show()) ? View.VISIBLE : View.GONE);
        // The image, jump url and title are updated together, and only when a button image url is
        // present.
        if (!TextUtils.isEmpty(data.getButtonImg())) {
            GlideUtils.setNormalNoPathImg(mIvEnter, data.getButtonImg());
            jumpUrl = data.getJumpUrl();
            webTitle = data.getTitle();
        }
    }

    public static IndexFragment newInstance() {
        // The arguments Bundle is empty, so nothing is passed in through it.
        Bundle args = new Bundle();
        IndexFragment fragment = new IndexFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fills every @BindView field from rootView, so those fields stay null until this call has
        // run.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }


    @OnClick({R.id.bt_search, R.id.iv_good_course, R.id.iv_more_courses, R.id.layout_msg, R.id.ll_gonggao})
    public void onViewClicked(View view) {
        // Only the ll_gonggao case puts anything in this bundle.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.bt_search:
                IntentUtils.startActivity(getActivity(), SearchActivity.class);
                // The search tap is logged as type "search". The good-course list and more-courses
                // taps are not logged.
                saveHomeOperationNum("search");
                break;
            case R.id.iv_good_course:
                IntentUtils.startActivity(getActivity(), GoodCourseListActivity.class);
                break;
            case R.id.iv_more_courses:
                // Sends the "change_tab_to_course" flag through BroadCast rather than starting an
                // activity.
                BroadCast.getInstance().sendEmptyMsg("change_tab_to_course");
                break;
            case R.id.layout_msg://消息通知
                IntentUtils.startActivity(getActivity(), NewsActivity.class);
                saveHomeOperationNum("message_list");
                break;
            case R.id.ll_gonggao:
                // Tells NewsListActivity which list to show through the NewsActivity.TYPE key.
                bundle.putString(NewsActivity.TYPE, NewsActivity.GONGGAO);
                IntentUtils.startActivity(getActivity(), NewsListActivity.class, bundle);
                break;
        }

    }

    @OnClick({R.id.iv_enter})
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        // Passes the title and url last stored by showButtonImage.
        bundle.putString("title", webTitle);
        bundle.putString("url", jumpUrl);
        IntentUtils.startActivity(getActivity(), IndexFloatButtonActivity.class, bundle);
    }

    @OnClick(R.id.ll_living)
    public void onLiveClicked() {
        // The live section header opens the full live list, while row taps open a single course.
        IntentUtils.startActivity(getActivity(), LiveListActivity.class);
    }

    /**
     * 记录首页的操作次数
     *
     * @param type 发生事件类型
     */
    private void saveHomeOperationNum(String type) {
        // noOperation is cleared on every call, even when no user is logged in.
        MyApplication.getApplication().noOperation = false;
        // Nothing is recorded without a stored USER_ID. Each call adds a new entity with count 1
        // instead of increasing an existing one, so two searches leave two "search" entries.
        if (!TextUtils.isEmpty(PreferencesUtils.getString("USER_ID"))) {
            OperationLogBean log = SPUtils.getUserLog();
            // The stored log may not have its list yet, so an empty one is created before adding
            // to it.
            if (log.getHomeOperationNum() == null) {
                log.setHomeOperationNum(new ArrayList<>());
            }
            OperationLogBean.HomeOperationNumEntity entity = new OperationLogBean.HomeOperationNumEntity();
            entity.setHomeOperation_num(1);
            entity.setType(type);
            entity.setUser_id(PreferencesUtils.getString("USER_ID"));
            log.getHomeOperationNum().add(entity);
            // Writes the whole log back, including the entity just added.
            SPUtils.saveUserLog(log);
        }
    }

    /**
     * 在onResume中调用最新的网络数据
     */
    @Override
    public void onResume() {
        super.onResume();
        // Re-enables live list taps after the user comes back from a detail screen.
        refuseDoubleClick = true;
        // The old view references are dropped before the grid adapter is rebuilt. The new
        // adapter's binds fill these lists again in bind order.
        function_image_list.clear();
        function_text_list.clear();
        // Each request has its own callback and updates only its own section, so the order of
        // these calls does not matter.
        requestFunctionImage();//功能广场
        requestBanner();//轮播图
        requestNewCourse();//最新课程(推荐课程)
        requestGoodCourse();//精选好课
        requestLive();//正在直播
        requestNotice();//获取通知公告
        mPersenter.showRedPoint();//显示消息红点
        mPersenter.indexFloatButton();//首页浮标
    }

    /**
     * 用于显示红点的
     */
    public void showRedPoint() {
        // Lets outside code refresh the badge. Any exception from the presenter is swallowed.
        try {
            mPersenter.showRedPoint();
        } catch (Exception e) {

        }
    }

    /**
     * 获取首页轮播图
     */
    private void requestBanner() {
        // The banner request sends an empty input bean.
        CommonInputBean inputBean = new CommonInputBean();
        HttpUtils.getInstance().postMethod("/app/IndexController/index", inputBean, new CommonCallBack<String>() {

            @Override
            public void requestSuccess(String result) {
                SimonLog.i("请求banner", "/app/IndexController/index", inputBean, result);
                // Logs the response first, then stops if the view was destroyed, because the bound
                // views below are no longer valid.
                if (getView() == null) return;//页面已销毁
                BannerOutputBean outputBean = new Gson().fromJson(result, BannerOutputBean.class);
                List<BannerOutputBean.DataBean.BannerListBean> banner_list = outputBean.getData().getBanner_list();
                // A null banner_list leaves the banner as it was. An empty list clears both lists
                // and hides the layout.
                if (banner_list == null) {
                    //没有请求到数据
                } else {
                    //请求到数据了
                    mLayoutBanner.setVisibility(View.VISIBLE);
                    mBannerListBeans.clear();
                    bannerList.clear();
                    // Image urls are collected in server order so bannerList and mBannerListBeans
                    // stay index-aligned.
                    for (BannerOutputBean.DataBean.BannerListBean bannerListBean : banner_list) {
                        bannerList.add(bannerListBean.getPic());
                    }
                    mBannerListBeans.addAll(banner_list);
                    //设置数据,无数据的话，不显示
                    if (mBannerListBeans.isEmpty()) {
                        mLayoutBanner.setVisibility(View.GONE);
                    } else {
                        mLayoutBanner.setVisibility(View.VISIBLE);
                    }
                    // Each response sets new images, replaces the click listener and restarts the
                    // banner.
                    mBanner.setImages(bannerList);
                    mBanner.setOnBannerListener(position -> {
                        // Navigation and the "banner" analytics event happen only when the item
                        // has a url. The tap is written to the operation log either way.
                        if (!TextUtils.isEmpty(mBannerListBeans.get(position).getUrl())) {
                            //数据统计：banner
                            FillingPointUtil fillingPointUtil = new FillingPointUtil();
                            fillingPointUtil.uploadFillingPoint("banner", "" + mBannerListBeans.get(position).getId());
                            //跳转资讯
                            Bundle bundle = new Bundle();
                            bundle.putString("title", mBannerListBeans.get(position).getTitle());
                            bundle.putString("type", "zixun");
                            String url = mBannerListBeans.get(position).getUrl();
                            if (url.startsWith("https:")) {
                                bundle.putString("url", url);
                            } else {
                                bundle.putString("url", "https://" + url);
                            }
                            IntentUtils.startActivity(getActivity(), ShareActivity.class, bundle);
                        }
                        saveHomeOperationNum("banner");
                    });
                    mBanner.start();
                }
            }

            @Override
            public void requestError(String errorMsg) {
                SimonLog.i("请求banner", "/app/IndexController/index", inputBean, errorMsg);
            }

            @Override
            public void requestFinished() {

            }
        });
    }

    /**
     * 获取功能广场
     */
    private void requestFunctionImage() {
        // Keeps its own copy of the response items for the click handler, added in the same order
        // as the adapter's list, so a position maps to the same button in both.
        List<FunctionImageOutputBean.DataBean> mDataBeanList = new ArrayList<>();
        RequestParams params = new RequestParams(ApiConstanse.server("https://api.example//app/CourseController/getindexbutton"));
        HttpUtils.getInstance().postMethodNormal(params, new CommonCallBack<String>() {
            @Override
            public void requestSuccess(String result) {
                if (getView() == null) return;//页面已销毁
                FunctionImageOutputBean outputBean = new Gson().fromJson(result, FunctionImageOutputBean.class);
                // The grid is built only when the response code equals HttpUtils.SUCCESS.
                // Otherwise the previous grid stays.
                if (outputBean.getCode() == HttpUtils.SUCCESS) {
                    List<FunctionImageOutputBean.DataBean> dataBeanList = outputBean.getData();
                    mDataBeanList.addAll(dataBeanList);
                    // The span count equals the number of buttons, which puts them all in one row:
                    // 5 buttons give 5 columns. Math.max keeps it at 1 or more when the list is
                    // empty, because GridLayoutManager rejects span counts below 1.
                    GridLayoutManager llm = new GridLayoutManager(getContext(), Math.max(1, dataBeanList.size()));
                    mRecyclerview_function_index.setLayoutManager(llm);
                    mRecyclerview_function_index.setHasFixedSize(true);
                    mRecyclerview_function_index.setItemAnimator(new DefaultItemAnimator());
                    mRecyclerview_function_index.setNestedScrollingEnabled(false);
                    CommonEmptyAdapter mCommonEmptyAdapter = new CommonEmptyAdapter<FunctionImageOutputBean.DataBean>
                            (getContext(), R.layout.adapter_index_function_image_item, dataBeanList);
                    mCommonEmptyAdapter.setItemDataListener(new CommonEmptyAdapter.ItemDataListener<FunctionImageOutputBean.DataBean>() {
                        @Override
                        public void setItemData(CommonViewHolder holder, FunctionImageOutputBean.DataBean dataBean) {
                            ImageView iv_function_image_item = holder.getView(R.id.iv_function_image_item);
                            TextView tv_function_image_item = holder.getView(R.id.tv_function_image_item);
                            XImageUtils.loadRectImage(dataBean.getIcon(), iv_function_image_item, 0);
                            tv_function_image_item.setText(dataBean.getButton_name());
                            // These lists grow on every bind, so their positions follow bind
                            // order.
                            function_image_list.add(iv_function_image_item);
                            function_text_list.add(tv_function_image_item);
                        }
                    });
                    mCommonEmptyAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {
                        @Override
                        public void setOnEmptyClickListener() {

                        }

                        @Override
                        public void setOnItemClickListener(View view, int position) {
                            //点击后把icon和文字变淡,这里的数字是透明度(0-255)
                            ImageView imageView = function_image_list.get(position);
                            if (imageView != null) {
                                imageView.setAlpha(55);
                            }
                            TextView textView = function_text_list.get(position);
                            if (textView != null) {
                                textView.setTextColor(Color.argb(55, 0, 0, 0));
                            }

                            // The tapped button's id is sent as the "buttonKing" analytics event
                            // and passed to IndexFunctionListActivity as an int extra, with its
                            // name as the title.
                            FunctionImageOutputBean.DataBean dataBean = mDataBeanList.get(position);
                            //数据统计:首页广场
                            FillingPointUtil fillingPointUtil = new FillingPointUtil();
                            fillingPointUtil.uploadFillingPoint("buttonKing", "" + dataBean.getId());

                            Bundle bundle = new Bundle();
                            bundle.putString("TITLE", dataBean.getButton_name());
                            bundle.putInt("INDEX_BUTTON", dataBean.getId());
                            IntentUtils.startActivity(getActivity(), IndexFunctionListActivity.class, bundle);
                        }

                        @Override
                        public void setOnItemLongClickListener(View view, int position) {

                        }
                    });
                    // Stable ids are turned on before the adapter is attached, which RecyclerView
                    // requires.
                    mCommonEmptyAdapter.setHasStableIds(true);
                    mRecyclerview_function_index.setAdapter(mCommonEmptyAdapter);
                }
            }

            @Override
            public void requestError(String errorMsg) {
                Log.i("Simon", "requestFunctionImage = " + errorMsg);
            }

            @Override
            public void requestFinished() {

            }
        });
    }

    /**
     * 获取最新推荐课程的接口
     */
    private void requestNewCourse() {
        // A new local list is made for each request, so every response builds a separate adapter
        // over its own items.
        List<IndexRecommendOutputBean.DataBean.RecommendCourseListBean> mList = new ArrayList<>();
        CommonInputBean inputBean = new CommonInputBean();
        HttpUtils.getInstance().postMethod("/app/IndexController/index_recommend", inputBean, new CommonCallBack<String>() {
            @Override
            public void requestSuccess(String result) {
                SimonLog.i("请求推荐课程列表", "/app/IndexController/index_recommend", inputBean, result);
                if (getView() == null) return;//页面已销毁
                IndexRecommendOutputBean outputBean = new Gson().fromJson(result, IndexRecommendOutputBean.class);
                List<IndexRecommendOutputBean.DataBean.RecommendCourseListBean> recommend_course_list = outputBean.getData().getRecommend_course_list();
                if (recommend_course_list == null) {
                    //没有请求到数据
                } else {
                    //请求的数据有了
                    if (recommend_course_list.size() >= 1) {
                        mList.add(recommend_course_list.get(0));
                    }
                    if (recommend_course_list.size() >= 2) {
                        mList.add(recommend_course_list.get(1));
                    }
                    if (mList.isEmpty()) {
                        tv_new_course.setVisibility(View.GONE);
                        mRecyclerview_new_course.setVisibility(View.GONE);
                        mIvMoreCourses.setVisibility(View.GONE);
                    } else {
                        tv_new_course.setVisibility(View.VISIBLE);
                        mRecyclerview_new_course.setVisibility(View.VISIBLE);
                        mIvMoreCourses.setVisibility(View.VISIBLE);
                    }
                    // A new layout manager and adapter replace the previous ones on each response.
                    LinearLayoutManager llm = new LinearLayoutManager(getContext());
                    mRecyclerview_new_course.setLayoutManager(llm);
                    mRecyclerview_new_course.setHasFixedSize(true);
                    mRecyclerview_new_course.setItemAnimator(new DefaultItemAnimator());
                    mRecyclerview_new_course.setNestedScrollingEnabled(false);
                    CommonEmptyAdapter mCommonEmptyAdapter = new CommonEmptyAdapter<
                            IndexRecommendOutputBean.DataBean.RecommendCourseListBean>
                            (getContext(), R.layout.item_index_coutses, mList);
                    mCommonEmptyAdapter.setItemDataListener(new CommonEmptyAdapter.ItemDataListener<IndexRecommendOutputBean.DataBean.RecommendCourseListBean>() {
                        @Override
                        public void setItemData(CommonViewHolder holder, IndexRecommendOutputBean.DataBean.RecommendCourseListBean dataBean) {
                            QMUIRadiusImageView iv_bg_course = holder.getView(R.id.iv_bg_course);
                            TextView tv_carouse_title = holder.getView(R.id.tv_carouse_title);
                            TextView tv_carouse_introduce = holder.getView(R.id.tv_carouse_introduce);
                            GlideUtils.setNormalNoPathImg(iv_bg_course, dataBean.getCover());
                            tv_carouse_title.setText(dataBean.getTitle());
                            // The second text line shows the course's created time, not a summary.
                            tv_carouse_introduce.setText(dataBean.getCreatedTime());
                        }
                    });
                    mCommonEmptyAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {
                        @Override
                        public void setOnEmptyClickListener() {

                        }

                        @Override
                        public void setOnItemClickListener(View view, int position) {
                            // The tap does not open the course directly. judgeCourse first asks
                            // the server whether the course may be opened.
                            judgeCourse("" + mList.get(position).getId());
                        }

                        @Override
                        public void setOnItemLongClickListener(View view, int position) {

                        }
                    });
                    mCommonEmptyAdapter.setHasStableIds(true);
                    mRecyclerview_new_course.setAdapter(mCommonEmptyAdapter);
                }

            }

            @Override
            public void requestError(String errorMsg) {
                SimonLog.i("请求推荐课程列表", "/app/IndexController/index_recommend", inputBean, errorMsg);
            }

            @Override
            public void requestFinished() {

            }
        });
    }

    /**
     * Sends the course id to the status endpoint. "allow" opens CourseDetailActivity and logs
     * "recommend", and any other status shows the server's message as a toast. Both the
     * recommended and the featured lists call this, so taps in either list are logged as
     * "recommend".
     */
    private void judgeCourse(String courseId) {
        CommonInputBean inputBean = new CommonInputBean();
        inputBean.courseid = courseId;
        HttpUtils.getInstance().postMethod("/app/CourseController/get_course_status", inputBean, new CommonCallBack<String>() {
            @Override
            public void requestSuccess(String result) {
                CommonOutputBean outputBean = new Gson().fromJson(result, CommonOutputBean.class);
                if (outputBean.getStatus().equals("allow")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("course_id", courseId);
                    IntentUtils.startActivity(getActivity(), CourseDetailActivity.class, bundle);
                    saveHomeOperationNum("recommend");
                } else {
                    ToastUtils.showShort(outputBean.getMsg());
                }
            }

            @Override
            public void requestError(String errorMsg) {

            }

            @Override
            public void requestFinished() {

            }
        });
    }

    /**
     * 获取正在直播的列表
     */
    private void requestLive() {
        // The live request sends an empty input bean.
        CommonInputBean inputBean = new CommonInputBean();
        HttpUtils.getInstance().postMethod("/app/IndexController/index_live", inputBean, new CommonCallBack<String>() {
            @Override
            public void requestSuccess(String result) {
                SimonLog.i("请求直播列表", "/app/IndexController/index_live", inputBean, result);
                if (getView() == null) return;//页面已销毁
                IndexLiveOutputBean outputBean = new Gson().fromJson(result, IndexLiveOutputBean.class);
                List<IndexLiveOutputBean.DataBean.LiveListBean> live_list = outputBean.getData().getLive_list();
                // A null live_list leaves the section as it was, while an empty list hides it.
                if (live_list == null) {
                    //没有请求到数据
                } else {
                    //请求到数据了
                    mLiveList.clear();
                    if (!live_list.isEmpty()) {
                        // The options keep GIF animation and fit the image centered. The bundled
                        // live_icon.gif asset is then bound into the header icon.
                        ImageOptions imageOptions = new ImageOptions.Builder().setIgnoreGif(false).setImageScaleType(ImageView.ScaleType.FIT_CENTER).build();
                        x.image().bind(mIv_living_gif, "assets://live_icon.gif", imageOptions);
                        mLiveList.addAll(live_list);
                        //设置数据,无数据的话，不显示
                        if (mLiveList.isEmpty()) {
                            mLl_living.setVisibility(View.GONE);
                        } else {
                            mLl_living.setVisibility(View.VISIBLE);
                        }
                        // The adapter holds mLiveList, so notifying it is enough to redraw the
                        // rows.
                        mLivingAdapter.notifyDataSetChanged();
                    } else {
                        mLl_living.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void requestError(String errorMsg) {
                // A failed request hides the live section, but only while the view still exists.
                if (getView() == null) return;//页面已销毁
                mLl_living.setVisibility(View.GONE);
                SimonLog.i("请求直播列表", "/app/IndexController/index_live", inputBean, errorMsg);
            }

            @Override
            public void requestFinished() {

            }
        });
    }

    /**
     * 获取精选好课
     */
    private void requestGoodCourse() {
        List<IndexGoodCourseOutputBean.DataBean> mList = new ArrayList<>();
        CommonInputBean inputBean = new CommonInputBean();
        // The request asks for page 1 with a limit of 10, both sent as strings.
        inputBean.page = "1";
        inputBean.limit = "10";
        HttpUtils.getInstance().postMethod("/app/CourseController/recommendCourseList", inputBean, new CommonCallBack<String>() {
            @Override
            public void requestSuccess(String result) {
                SimonLog.i("精选好课列表", "/app/CourseController/recommendCourseList", inputBean, result);
                if (getView() == null) return;//页面已销毁
                IndexGoodCourseOutputBean outputBean = new Gson().fromJson(result, IndexGoodCourseOutputBean.class);
                if (outputBean.getCode() == HttpUtils.SUCCESS) {
                    List<IndexGoodCourseOutputBean.DataBean> dataBeanList = outputBean.getData();
                    // A null data list leaves the section as it was. At most the first four
                    // courses are kept, so 10 returned show 4 and 3 show 3.
                    if (dataBeanList != null) {
                        if (dataBeanList.size() >= 1) {
                            mList.add(dataBeanList.get(0));
                        }
                        if (dataBeanList.size() >= 2) {
                            mList.add(dataBeanList.get(1));
                        }
                        if (dataBeanList.size() >= 3) {
                            mList.add(dataBeanList.get(2));
                        }
                        if (dataBeanList.size() >= 4) {
                            mList.add(dataBeanList.get(3));
                        }
                        if (mList.isEmpty()) {
                            tv_good_course.setVisibility(View.GONE);
                            mRecyclerview_good_course.setVisibility(View.GONE);
                            mIv_good_course.setVisibility(View.GONE);
                        } else {
                            tv_good_course.setVisibility(View.VISIBLE);
                            mRecyclerview_good_course.setVisibility(View.VISIBLE);
                            mIv_good_course.setVisibility(View.VISIBLE);
                        }
                        // Two columns, so four courses form two rows.
                        GridLayoutManager llm = new GridLayoutManager(getContext(), 2);
                        mRecyclerview_good_course.setLayoutManager(llm);
                        mRecyclerview_good_course.setHasFixedSize(true);
                        mRecyclerview_good_course.setItemAnimator(new DefaultItemAnimator());
                        mRecyclerview_good_course.setNestedScrollingEnabled(false);
                        CommonEmptyAdapter mCommonEmptyAdapter = new CommonEmptyAdapter<IndexGoodCourseOutputBean.DataBean>
                                (getContext(), R.layout.adapter_index_good_course_item, mList);
                        mCommonEmptyAdapter.setItemDataListener(new CommonEmptyAdapter.ItemDataListener<IndexGoodCourseOutputBean.DataBean>() {
                            @Override
                            public void setItemData(CommonViewHolder holder, IndexGoodCourseOutputBean.DataBean dataBean) {
                                ImageView iv_good_course_cover = holder.getView(R.id.iv_good_course_cover);
                                TextView tv_good_course_title = holder.getView(R.id.tv_good_course_title);
                                TextView tv_good_course_introduce = holder.getView(R.id.tv_good_course_introduce);
                                XImageUtils.loadRectImage(dataBean.getCover(), iv_good_course_cover, 15);
                                tv_good_course_title.setText(dataBean.getTitle());
                                tv_good_course_introduce.setText(dataBean.getSummary());
                            }
                        });
                        mCommonEmptyAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {
                            @Override
                            public void setOnEmptyClickListener() {

                            }

                            @Override
                            public void setOnItemClickListener(View view, int position) {
                                // Featured course taps go through the same status check as
                                // recommended courses.
                                judgeCourse("" + mList.get(position).getId());
                            }

                            @Override
                            public void setOnItemLongClickListener(View view, int position) {

                            }
                        });
                        mCommonEmptyAdapter.setHasStableIds(true);
                        mRecyclerview_good_course.setAdapter(mCommonEmptyAdapter);
                    }
                }
            }

            @Override
            public void requestError(String errorMsg) {
                SimonLog.i("精选好课列表", "/app/CourseController/recommendCourseList", inputBean, errorMsg);
            }

            @Override
            public void requestFinished() {

            }
        });
    }

    /**
     * 获取首页的滚动公告内容
     */
    private void requestNotice() {
        // The notice request sends an empty input bean.
        CommonInputBean inputBean = new CommonInputBean();
        HttpUtils.getInstance().postMethod("/app/IndexController/index_notice", inputBean, new CommonCallBack<String>() {
            @Override
            public void requestSuccess(String result) {
                SimonLog.i("请求通知列表", "/app/IndexController/index_notice", inputBean, result);
                if (getView() == null) return;//页面已销毁
                IndexNoticeOutputBean outputBean = new Gson().fromJson(result, IndexNoticeOutputBean.class);
                List<IndexNoticeOutputBean.DataBean.NoticeListBean> notice_list = outputBean.getData().getNotice_list();
                // A null notice_list leaves the ticker as it was, while an empty list hides the
                // notice bar.
                if (notice_list == null) {
                    //没有请求到数据
                } else {
                    //请求到数据了
                    List<View> views = new ArrayList<>();
                    if (!notice_list.isEmpty()) {
                        mLl_gonggao.setVisibility(View.VISIBLE);
                        for (IndexNoticeOutputBean.DataBean.NoticeListBean noticeListBean : notice_list) {
                            // One row view is inflated per notice without a parent and then handed
                            // to mVf.
                            View view = LayoutInflater.from(getActivity()).inflate(R.layout.index_aa, null);
                            TextView tv = (TextView) view.findViewById(R.id.textView);
                            tv.setText(noticeListBean.getTitle());
                            views.add(view);
                        }
                        // The rows are handed to mVf along with a click listener. The listener
                        // gets the tapped position, which is used to index notice_list.
                        mVf.startFlipping();
                        mVf.setViews(views);
                        mVf.setOnItemClickListener((position, view) -> {
                            Bundle bundle = new Bundle();
                            // Notices of type "text" pass their noticeid as the id extra, and all
                            // other types pass id. The type itself is also passed so
                            // NewsDetailsActivity receives both.
                            if ("text".equals(notice_list.get(position).getType())) {
                                bundle.putString("id", "" + notice_list.get(position).getNoticeid());
                            } else {
                                bundle.putString("id", "" + notice_list.get(position).getId());
                            }
                            bundle.putString("type", notice_list.get(position).getType());
                            IntentUtils.startActivity(getActivity(), NewsDetailsActivity.class, bundle);
                            // The notice tap is logged as type "gonggao".
                            saveHomeOperationNum("gonggao");
                        });
                    } else {
                        mLl_gonggao.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void requestError(String errorMsg) {
                SimonLog.i("请求通知列表", "/app/IndexController/index_notice", inputBean, errorMsg);

            }

            @Override
            public void requestFinished() {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here releases the ButterKnife view references once the view is gone. A network
        // callback that arrives after this finds no view and returns without touching them.
        unbinder.unbind();
    }

    /**
     * A Runnable that dismisses the dialog field if it has been set. It does not touch tipDialog.
     */
    public class splashhandler implements Runnable {
        @Override
        public void run() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * A separate field from tipDialog. It is read only by splashhandler.
     */
    private QMUITipDialog dialog;
    private int REQUEST_CODE_SCAN = 200;

}
