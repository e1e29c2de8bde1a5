/*
 * Lists past exam attempts for one course task and opens a chosen attempt for review. initView
 * reads course_id, task_id and is_view from the intent, builds the adapter and asks
 * TestHistoryPresenter for the first page. Pull-to-refresh, load-more and taps on the empty view
 * issue further requests with the same ids. The presenter answers through the TestHistoryView
 * callbacks, which fill mList, end refresh or load-more, and switch the empty view between its
 * states. Tapping a row opens CoursePaperActivity in history mode unless is_view is "0".
 */
package com.syvovan.sanyi.ui.course.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.base.BaseActivity;
import com.syvovan.sanyi.bean.TestHistoryBean;
import com.syvovan.sanyi.contract.TestHistoryContrct;
import com.syvovan.sanyi.httpTools.FreshType;
import com.syvovan.sanyi.presenter.TestHistoryPresenter;
import com.syvovan.sanyi.ui.train.activity.CoursePaperActivity;
import com.syvovan.sanyi.ui.train.adapter.CoursePaperSingleAdapter;
import com.syvovan.sanyi.utils.IntentUtils;
import com.syvovan.sanyi.utils.LoadingUtils;
import com.syvovan.sanyi.utils.ToastUtils;
import com.syvovan.sanyi.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TestHistoryActivity extends BaseActivity<TestHistoryPresenter> implements TestHistoryContrct.TestHistoryView {


    @BindView(R.id.head_title)
    TextView mHeadTitle;
    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartFreshLayout;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;


    /**
     * Static, so one value is shared by all instances and visible to other classes; each initView
     * overwrites it from the intent.
     */
    public static String is_view="";

    /**
     * Backing list handed to mAdapter; after initAdapter it changes only in freshData, which then
     * calls notifyDataSetChanged.
     */
    private List<TestHistoryBean.DataBean> mList;
    private CommonAdapter<TestHistoryBean.DataBean> mAdapter;

    private String course_id="";    //课程id
    private String task_id="";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_history;
    }

    @Override
    protected void createdPresenter() {
        mPresenter = new TestHistoryPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mHeadTitle.setText("考试记录");
        Bundle bundle = getIntent().getExtras();
        task_id = bundle.getString("task_id");
        course_id = bundle.getString("course_id");
        is_view =  bundle.getString("is_view");

        initAdapter();
        // The first load uses FRESH, so freshData clears the list before adding.
        mPresenter.requestData(FreshType.FRESH,course_id,task_id);

        // Tapping the empty or error view retries from scratch with the same ids.
        mEmptyView.setOnEmptyClickListener(view -> {
            mPresenter.requestData(FreshType.FRESH, course_id, task_id);
        });

        mSmartFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.requestData(FreshType.FRESH, course_id, task_id);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.requestData(FreshType.LOAD_MORE, course_id, task_id);
            }
        });
    }

    private void initAdapter() {
        mList = new ArrayList<>();
        mAdapter = new CommonAdapter<TestHistoryBean.DataBean>(this, R.layout.item_test_history, mList) {
            @Override
            protected void convert(ViewHolder viewHolder, TestHistoryBean.DataBean item, int position) {
                // Each row hides the group view and shows score and time. tv_title holds the
                // attempt's creation time, and tv_test_time holds a fixed label.
                viewHolder.setVisible(R.id.group, false);
                viewHolder.setVisible(R.id.tv_score, true);
                viewHolder.setVisible(R.id.tv_test_time, true);
                viewHolder.setText(R.id.tv_score,item.getScore()+"分");
                viewHolder.setText(R.id.tv_test_time,"考试时间");
                viewHolder.setText(R.id.tv_title,item.getCreatetime());
            }
        };
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener((parent, view, position, id) -> {

            // "0" answers every tap with a toast; any other string, including an empty one, opens
            // the attempt.
            switch (is_view){
                case "0":
                    ToastUtils.showShort("当前考试不支持查看考试记录");
                    break;
                default:
                    Log.i("Robin","id = " + mList.get(position).getId());
                    Bundle bundle = new Bundle();
                    bundle.putString("course_id",mList.get(position).getCourseid());
                    bundle.putString("task_id",mList.get(position).getCoursetaskid());
                    bundle.putString("resultid",mList.get(position).getId());
                    bundle.putString("is_view",is_view);
                    // The history flag is set statically before the launch, so it is already in
                    // place when CoursePaperActivity starts.
                    CoursePaperSingleAdapter.setIsHistroy(true);
                    IntentUtils.startActivity(this,CoursePaperActivity.class,bundle);

                    break;
            }

        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void createdTitle(String title) {

    }

    @Override
    public void freshData(int freshType, List<TestHistoryBean.DataBean> data) {
        // FRESH replaces the rows and any other type appends. E.g. 10 rows plus a LOAD_MORE page
        // of 10 gives 20, and a later FRESH with 10 gives 10.
        if (freshType == FreshType.FRESH) {
            mList.clear();
        }
        mList.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void LoadCompleted(boolean finish) {
        // true marks the end of the data so load-more is no longer offered; false only ends the
        // current load-more animation.
        if (finish) {
            mSmartFreshLayout.setNoMoreData(true);
        } else {
            mSmartFreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showLoading() {
        LoadingUtils.newInstance().tipDialogShow(this);
    }

    @Override
    public void hideEmpty() {
        mEmptyView.hide();
    }

    @Override
    public void hideLoading() {
        LoadingUtils.newInstance().tipDialogDismiss();
    }

    @Override
    public void freshCompleted() {
        mSmartFreshLayout.finishRefresh();
    }

    @Override
    public void showEmpty() {
        mEmptyView.showEmpty();
    }

    @Override
    public void showContent() {

    }

    @Override
    public void showError(String s) {
        mEmptyView.showError();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        // Ties presenter subscriptions to this activity's lifecycle through RxLifecycle's
        // bindToLifecycle.
        return bindToLifecycle();
    }

    @Override
    public <D> void onSuccess(D data) {

    }

    @Override
    public void onError(String msg, int code) {
        // Both error callbacks switch the empty view to its error state, where a tap retries
        // through the listener set in initView.
        mEmptyView.showError();
    }

    @Override
    public void showEmptyLoading() {

    }
}
