/*
 * Searches courses by a typed keyword through CoursePresenter and lists the results. Paging works
 * by load-more only. doSearch stores the keyword in search and asks for a FRESH page, and
 * onLoadMore reuses that keyword for LOAD_MORE. The presenter answers through freshData,
 * showEmpty, freshCompleted and LoadCompleted. The loadMore flag tells showEmpty whether an empty
 * reply ends paging or means nothing was found. Tapping a course first posts its id to the course
 * status endpoint and opens CourseDetailActivity only when the reply's status is allow.
 */
package com.syvovan.sanyi.ui.home.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.syvovan.sanyi.R;
import com.syvovan.sanyi.base.BaseActivity;
import com.syvovan.sanyi.bean.CourseBean;
import com.syvovan.sanyi.bean.CustomerBean;
import com.syvovan.sanyi.bean.DrogBean;
import com.syvovan.sanyi.contract.CourseContract;
import com.syvovan.sanyi.httpTools.FreshType;
import com.syvovan.sanyi.presenter.CoursePresenter;
import com.syvovan.sanyi.ui.course.activity.CourseDetailActivity;
import com.syvovan.sanyi.utils.GlideUtils;
import com.syvovan.sanyi.utils.IntentUtils;
import com.syvovan.sanyi.utils.LoadingUtils;
import com.syvovan.sanyi.utils.ToastUtils;
import com.syvovan.sanyi.utils.UIUtils;
import com.syvovan.sanyi.yds.https.CommonCallBack;
import com.syvovan.sanyi.yds.https.HttpUtils;
import com.syvovan.sanyi.yds.https.entity.CommonInputBean;
import com.syvovan.sanyi.yds.https.entity.CommonOutputBean;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 首页搜索：按输入的关键字搜索课程，点击课程先查课程状态再进入详情
 */
public class SearchActivity extends BaseActivity<CoursePresenter> implements CourseContract.CourseView,
        TextView.OnEditorActionListener, View.OnClickListener {

    private EditText mEtSearch;
    private ListView mLvCourse;
    private SmartRefreshLayout mSmartFreshLayout;
    private ImageView mIvCourseEmpty;

    private CommonAdapter<CourseBean.DataBean> mAdapter;
    /**
     * Backs the adapter. The item click reads course ids from it by position, and it changes only
     * in freshData and showEmpty.
     */
    private List<CourseBean.DataBean> mList;
    /**
     * 最近一次搜索的关键字，加载更多时沿用
     */
    private String search = "";
    /**
     * 最近一次请求是否是加载更多
     */
    private boolean loadMore;

    @Override
    protected void createdPresenter() {
        mPresenter = new CoursePresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mLvCourse = (ListView) findViewById(R.id.lv_course);
        mSmartFreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_fresh_layout);
        mIvCourseEmpty = (ImageView) findViewById(R.id.iv_course_empty);
        findViewById(R.id.head_back).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        mEtSearch.setOnEditorActionListener(this);
        initAdapter();

        // 只有加载更多：翻页沿用上次搜索的关键字
        mSmartFreshLayout.setEnableRefresh(false);
        // With refresh disabled, pull-up is the only gesture. If no keyword has been searched yet,
        // it just closes the loading footer so the footer does not keep spinning.
        mSmartFreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (TextUtils.isEmpty(search)) {
                    mSmartFreshLayout.finishLoadMore();
                    return;
                }
                // Marks this request as paging, so an empty reply ends paging instead of clearing
                // the shown results.
                loadMore = true;
                // The keyword is the only filter sent. The other arguments are empty strings and 0
                // here and in doSearch.
                mPresenter.requestData(FreshType.LOAD_MORE, search, "", "", 0);
            }
        });
    }

    private void initAdapter() {
        mList = new ArrayList<>();
        mAdapter = new CommonAdapter<CourseBean.DataBean>(this, R.layout.item_course, mList) {
            @Override
            protected void convert(ViewHolder viewHolder, CourseBean.DataBean item, int position) {
                viewHolder.setText(R.id.tv_title, item.getTitle());
                viewHolder.setText(R.id.tv_time, UIUtils.saveOne(item.getCreatedTime()));
                viewHolder.setText(R.id.tv_read, UIUtils.saveOne(item.getFinish_num()));
                viewHolder.setText(R.id.tv_like, UIUtils.saveOne(item.getGood_num()));
                viewHolder.setText(R.id.tv_comment, UIUtils.saveOne(item.getReview_num()));
                viewHolder.setText(R.id.tv_credit, UIUtils.saveOne(item.getGiveCredit()));
                // The credit badge is hidden only when the credit string equals "0". Any other
                // value, null included, keeps it visible.
                viewHolder.setVisible(R.id.tv_credit, !"0".equals(item.getGiveCredit()));
                GlideUtils.setNormalNoPathImg(viewHolder.getView(R.id.iv_course), item.getCover());
            }
        };
        mLvCourse.setAdapter(mAdapter);
        // The row click does not open details directly. It passes the course id to judgeCourse,
        // which checks the course status first.
        mLvCourse.setOnItemClickListener((parent, view, position, id) -> judgeCourse(mList.get(position).getId()));
    }

    /**
     * 搜索框里的关键字为空时只提示，不发请求
     */
    private void doSearch() {
        // The keyword is trimmed, so input made only of spaces counts as empty and just shows a
        // toast.
        String word = mEtSearch.getText().toString().trim();
        if (TextUtils.isEmpty(word)) {
            ToastUtils.showShort("请输入搜索内容");
            return;
        }
        // The keyword is stored before the request so that later load-more pages search for the
        // same word.
        search = word;
        hideKeyBoard(mEtSearch);
        // A new search restarts paging: loadMore is turned off and the no-more-data mark is
        // cleared, so an empty reply clears the list and load-more works again.
        loadMore = false;
        mSmartFreshLayout.setNoMoreData(false);
        mPresenter.requestData(FreshType.FRESH, search, "", "", 0);
    }

    /**
     * 先问服务器课程能否打开，状态为 allow 才进入详情，否则提示服务器的消息
     */
    private void judgeCourse(String courseId) {
        CommonInputBean inputBean = new CommonInputBean();
        inputBean.courseid = courseId;
        // The course id travels in the courseid field of the shared input bean, and the reply
        // arrives as a raw JSON string.
        HttpUtils.getInstance().postMethod("/app/CourseController/get_course_status", inputBean, new CommonCallBack<String>() {
            @Override
            public void requestSuccess(String result) {
                // The reply is parsed with Gson into CommonOutputBean; only its status and msg are
                // read.
                CommonOutputBean outputBean = new Gson().fromJson(result, CommonOutputBean.class);
                // The constant-first comparison means a null status falls to the else branch,
                // which shows the server's message.
                if ("allow".equals(outputBean.getStatus())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("course_id", courseId);
                    IntentUtils.startActivity(SearchActivity.this, CourseDetailActivity.class, bundle);
                } else {
                    ToastUtils.showShort(outputBean.getMsg());
                }
            }

            // Errors and completion are not handled here: after a failed request nothing opens and
            // no message appears.
            @Override
            public void requestError(String errorMsg) {

            }

            @Override
            public void requestFinished() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_back:
                finish();
                break;
            case R.id.tv_search:
                doSearch();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        /*判断是否是搜索键或回车键*/
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
            // The keyboard's search action and IME_NULL, which the Enter key sends, both run the
            // same search. Returning true consumes the event.
            doSearch();
            return true;
        }
        return false;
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
    public void onError(String msg, int code) {
        ToastUtils.showShort(msg);
    }

    @Override
    public <D> void onSuccess(D data) {

    }

    /**
     * 没有搜到课程；加载更多时只结束加载，没有更多数据
     */
    @Override
    public void showEmpty() {
        // Closes any loading dialog before handling the empty reply.
        hideLoading();
        // During paging, an empty reply only means there are no further pages. The results stay,
        // and load-more stops until doSearch clears the mark.
        if (loadMore) {
            mSmartFreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        // For a fresh search, an empty reply clears the previous results and shows the empty
        // image.
        mSmartFreshLayout.finishLoadMore();
        mList.clear();
        mAdapter.notifyDataSetChanged();
        mIvCourseEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContent() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showEmptyLoading() {

    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        // Ties the presenter's requests to this activity's lifecycle through RxLifecycle.
        return this.bindToLifecycle();
    }

    @Override
    public void clearShaiXuanStatus() {

    }

    @Override
    public void clearPaiXuStatus() {

    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * freshType 1 替换列表，2 追加；列表为空时显示空图
     */
    @Override
    public void freshData(int freshType, List<CourseBean.DataBean> list) {
        // FRESH replaces the rows and any other type appends them. For example, a 10-row second
        // page after a 10-row first page gives 20 rows.
        if (freshType == FreshType.FRESH) {
            mList.clear();
        }
        if (list != null) {
            mList.addAll(list);
        }
        // Unlike showEmpty, this also hides the empty image once results exist, for example when a
        // search that found nothing is followed by one that did.
        mIvCourseEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void freshCompleted() {
        // Load-more is the only loading state this screen shows, so completion just closes its
        // footer.
        mSmartFreshLayout.finishLoadMore();
    }

    @Override
    public void syncPaixuData(List<DrogBean> paixuList) {

    }

    @Override
    public void syncShuaiXuanData(List<CustomerBean.DataBean> shuaixuanList) {

    }

    @Override
    public void LoadCompleted(boolean isOver) {
        // isOver is not read here; paging ends through showEmpty instead.
        mSmartFreshLayout.finishRefresh();
    }
}
