/*
 * Shows a paged list of the courses the user has studied, with cover, title and study time, loaded
 * through CourseTjPresenter. Tapping a row opens CourseDetailActivity with that course's id.
 * initView wires pull-to-refresh, load-more and the empty view's retry to requestData with FRESH
 * or LOAD_MORE, then asks for the first page. The presenter answers through freshData,
 * freshCompleted, LoadCompleted and showEmpty. mList is the one list behind the adapter: FRESH
 * replies replace it and other replies append to it.
 */
package com.syvovan.sanyi.ui.home.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.base.BaseActivity;
import com.syvovan.sanyi.bean.CourseTJBean;
import com.syvovan.sanyi.contract.CourseTjContract;
import com.syvovan.sanyi.httpTools.FreshType;
import com.syvovan.sanyi.presenter.CourseTjPresenter;
import com.syvovan.sanyi.ui.course.activity.CourseDetailActivity;
import com.syvovan.sanyi.utils.GlideUtils;
import com.syvovan.sanyi.utils.IntentUtils;
import com.syvovan.sanyi.utils.ToastUtils;
import com.syvovan.sanyi.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: LearningStatisticsActivity
 * @Description: 学习统计：当前用户学过的课程及学习时长（分页），点击进入课程详情
 */
public class LearningStatisticsActivity extends BaseActivity<CourseTjPresenter> implements CourseTjContract.CourseTjView {

    private SmartRefreshLayout mSmartFreshLayout;
    private EmptyView mEmptyView;
    /**
     * Backs the adapter and is read by position in the click handler. Outside its creation it
     * changes only in freshData, and each change is followed by notifyDataSetChanged, so list
     * positions match adapter positions.
     */
    private List<CourseTJBean.DataBean.UseCourseListBean> mList;
    private CommonAdapter<CourseTJBean.DataBean.UseCourseListBean> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_learning_statistics;
    }

    @Override
    protected void createdPresenter() {
        mPresenter = new CourseTjPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        findViewById(R.id.iv_common_left).setOnClickListener(v -> finish());
        mSmartFreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_fresh_layout);
        mEmptyView = (EmptyView) findViewById(R.id.empty_view);

        mList = new ArrayList<>();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows the study time exactly as received, after a fixed label, with no unit
        // conversion.
        mAdapter = new CommonAdapter<CourseTJBean.DataBean.UseCourseListBean>(this, R.layout.item_learning_statistics, mList) {
            @Override
            protected void convert(ViewHolder holder, CourseTJBean.DataBean.UseCourseListBean item, int position) {
                GlideUtils.setNormalNoPathImg(holder.getView(R.id.iv_course), item.getCover());
                ((TextView) holder.getView(R.id.tv_title)).setText(item.getTitle());
                ((TextView) holder.getView(R.id.tv_study_time)).setText("学习时长：" + item.getStudy_time());
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // The course id goes to the detail screen as the string extra course_id.
                bundle.putString("course_id", mList.get(position).getId());
                IntentUtils.startActivity(LearningStatisticsActivity.this, CourseDetailActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(mAdapter);

        // Load-more stays off while the rows do not fill the screen, so a short first page does
        // not trigger a second request.
        mSmartFreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mSmartFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh clears the no-more-data mark left by an earlier last page; without
                // this, load-more would stay blocked after a refresh.
                mSmartFreshLayout.setNoMoreData(false);
                mPresenter.requestData(FreshType.FRESH);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.requestData(FreshType.LOAD_MORE);
            }
        });
        // Tapping the empty view retries the first page.
        mEmptyView.setOnEmptyClickListener(view -> mPresenter.requestData(FreshType.FRESH));
        mPresenter.requestData(FreshType.FRESH);
    }

    @Override
    public void freshData(int freshType, CourseTJBean.DataBean data) {
        // 1 替换列表，2 追加
        if (freshType == FreshType.FRESH) {
            mList.clear();
        }
        // A null reply or null course list adds nothing. After a FRESH clear, that leaves the list
        // empty.
        if (data != null && data.use_course_list != null) {
            mList.addAll(data.use_course_list);
        }
        // freshData only hides the empty view; showing it is done in showEmpty.
        if (!mList.isEmpty()) {
            mEmptyView.hide();
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void freshCompleted() {
        mSmartFreshLayout.finishRefresh();
    }

    @Override
    public void LoadCompleted(boolean finish) {
        // finish true means the last page has arrived. Load-more then stays stopped until
        // onRefresh clears the no-more-data mark.
        if (finish) {
            mSmartFreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mSmartFreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void showEmpty() {
        mEmptyView.showEmpty();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(String msg, int code) {
        ToastUtils.showShort(msg);
    }

    @Override
    public <D> void onSuccess(D data) {

    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        // Ties the presenter's requests to this activity's lifecycle through RxLifecycle.
        return bindToLifecycle();
    }
}
