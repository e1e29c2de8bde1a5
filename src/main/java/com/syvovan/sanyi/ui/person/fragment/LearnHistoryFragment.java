/*
 * Shows one user's learned courses as a paged list with pull-to-refresh and load-more. initView
 * reads the user id from the arguments, wires the refresh layout and the list adapter, and makes
 * the first request. requestData resets the page or keeps it, and the subscriber's callbacks
 * either replace or append rows and close the indicators. mList is shared by the adapter, the
 * row-click handler and the callbacks, and page moves forward only in code200. Tapping a row opens
 * the course detail with that row's id; tapping the empty view refreshes.
 */
package com.syvovan.sanyi.ui.person.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.base.BaseFragement;
import com.syvovan.sanyi.base.BasePresenter;
import com.syvovan.sanyi.bean.CourseBean;
import com.syvovan.sanyi.httpTools.FreshType;
import com.syvovan.sanyi.httpTools.ISubscriber;
import com.syvovan.sanyi.httpTools.ObservableHelper;
import com.syvovan.sanyi.httpTools.RetrofitHelper;
import com.syvovan.sanyi.ui.course.activity.CourseDetailActivity;
import com.syvovan.sanyi.ui.person.activity.FindMyActivity;
import com.syvovan.sanyi.utils.GlideUtils;
import com.syvovan.sanyi.utils.IntentUtils;
import com.syvovan.sanyi.utils.ToastUtils;
import com.syvovan.sanyi.utils.UIUtils;
import com.syvovan.sanyi.yds.adapter.CommonEmptyAdapter;
import com.syvovan.sanyi.yds.adapter.CommonViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页的“学习历史”：该用户学过的课程（分页，每页 10 条），用户 id 来自参数 USER_ID
 */
public class LearnHistoryFragment extends BaseFragement<BasePresenter> {

    private SmartRefreshLayout mSmartRefresh;
    private CommonEmptyAdapter<CourseBean.DataBean> mAdapter;
    private List<CourseBean.DataBean> mList = new ArrayList<>();
    /**
     * Stays empty when no argument is given, and is still sent as the request's user id.
     */
    private String userId = "";
    /**
     * 下一次请求的页码，请求成功后才加一
     */
    private int page = 1;

    /**
     * Returns a fragment with no arguments, so userId stays empty unless the caller sets arguments
     * itself.
     */
    public static LearnHistoryFragment newInstance() {
        return new LearnHistoryFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_learn_history;
    }

    @Override
    protected void createdPresenter() {
        // 没有 Presenter，列表直接由 RetrofitHelper 请求
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            userId = getArguments().getString(FindMyActivity.USER_ID, "");
        }
        // getView() is non-null only once the fragment's view has been created, so this relies on
        // initView being called after that.
        View root = getView();
        mSmartRefresh = (SmartRefreshLayout) root.findViewById(R.id.smart_fresh_layout);
        // Load-more is off while the rows don't fill the screen, so a short first page does not
        // also trigger onLoadMore.
        mSmartRefresh.setEnableLoadMoreWhenContentNotFull(false);
        mSmartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestData(FreshType.FRESH);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                requestData(FreshType.LOAD_MORE);
            }
        });

        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is given mList itself, so the rows are changed in place and the list is
        // never replaced.
        mAdapter = new CommonEmptyAdapter<>(getActivity(), R.layout.item_course, mList);
        mAdapter.setItemDataListener(new CommonEmptyAdapter.ItemDataListener<CourseBean.DataBean>() {
            @Override
            public void setItemData(CommonViewHolder holder, CourseBean.DataBean item) {
                holder.setText(R.id.tv_title, item.getTitle());
                holder.setText(R.id.tv_time, UIUtils.saveOne(item.getCreatedTime()));
                holder.setText(R.id.tv_read, UIUtils.saveOne(item.getFinish_num()));
                holder.setText(R.id.tv_like, UIUtils.saveOne(item.getGood_num()));
                holder.setText(R.id.tv_comment, UIUtils.saveOne(item.getReview_num()));
                holder.setText(R.id.tv_credit, UIUtils.saveOne(item.getGiveCredit()));
                GlideUtils.setNormalNoPathImg(holder.getView(R.id.iv_course), item.getCover());
            }
        });
        mAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {
            @Override
            public void setOnEmptyClickListener() {
                requestData(FreshType.FRESH);
            }

            @Override
            public void setOnItemClickListener(View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes straight into mList, which is also the adapter's list, so a row
                // and its course id match.
                bundle.putString("course_id", mList.get(position).getId());
                IntentUtils.startActivity(getActivity(), CourseDetailActivity.class, bundle);
            }

            @Override
            public void setOnItemLongClickListener(View view, int position) {

            }
        });
        recyclerView.setAdapter(mAdapter);
        // Initial load; FRESH sets page to 1 before the request is built.
        requestData(FreshType.FRESH);
    }

    /**
     * @param freshType 1 从第一页刷新，2 加载下一页
     */
    private void requestData(int freshType) {
        if (freshType == FreshType.FRESH) {
            // A refresh restarts from page 1 and turns load-more back on in case an earlier short
            // page had marked the end.
            page = 1;
            mSmartRefresh.setNoMoreData(false);
        }
        // 这次请求的页码决定替换还是追加以及下一页，与重叠的请求无关
        final int requestedPage = page;
        ISubscriber<CourseBean> subscriber = new ISubscriber<CourseBean>() {
            @Override
            public void code200(CourseBean bean) {
                // A null data list counts as zero rows, which the check below then treats as a
                // short page.
                List<CourseBean.DataBean> data = bean.getData() == null ? new ArrayList<>() : bean.getData();
                // Only a reply for page 1 replaces the rows; replies for later pages append.
                // Example: a load-more sent with page 2 appends its rows and then sets page to 3.
                if (requestedPage == 1) {
                    mList.clear();
                }
                mList.addAll(data);
                mAdapter.notifyDataSetChanged();
                // 不足一页说明没有更多了
                if (data.size() < 10) {
                    // Example: 7 rows is fewer than the 10 requested, so load-more closes and is
                    // marked finished; exactly 10 leaves it open for another page.
                    mSmartRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    mSmartRefresh.finishLoadMore();
                }
                // Derived from the requested page rather than incremented, so the next load-more
                // asks for the page after the one just shown.
                page = requestedPage + 1;
            }

            @Override
            public void code300(CourseBean bean) {
                // A non-200 business reply closes load-more and shows the server message. page is
                // not advanced, so the same page is asked for again.
                mSmartRefresh.finishLoadMore();
                ToastUtils.showShort(bean.getMsg());
            }

            @Override
            public void error(String msg, int code) {
                // Both indicators are closed because the failed request may have come from either
                // gesture.
                mSmartRefresh.finishRefresh();
                mSmartRefresh.finishLoadMore();
                ToastUtils.showShort(msg);
            }

            @Override
            public void success(CourseBean bean) {
                // Only the pull-to-refresh indicator is closed here; load-more is closed in
                // code200.
                mSmartRefresh.finishRefresh();
            }
        };
        // The page size is fixed at "10" and has to match the short-page check in code200. The
        // current page is sent as a string.
        ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().getMyStudyHistory(userId, page + "", "10"), bindToLifecycle()).subscribe(subscriber);
    }
}
