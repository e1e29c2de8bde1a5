/*
 * Lists the current user's fans page by page through FansListPresenter. Each row shows avatar,
 * name, text and a follow button, and tapping a row opens FindMyActivity for that user. Refresh,
 * load-more and the empty view's retry all call requestData with FRESH or LOAD_MORE. Replies come
 * back in freshData, hideEmplView, showEmpty, freshCompleted and LoadCompleted. The follow button
 * calls the presenter's addFindFans with the row's position, and the reply updates that row's
 * is_fans flag in place.
 */
package com.syvovan.sanyi.ui.person.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.bean.FansListBean;
import com.syvovan.sanyi.base.BaseActivity;
import com.syvovan.sanyi.contract.FansListContract;
import com.syvovan.sanyi.httpTools.FreshType;
import com.syvovan.sanyi.presenter.FansListPresenter;
import com.syvovan.sanyi.utils.GlideUtils;
import com.syvovan.sanyi.utils.IntentUtils;
import com.syvovan.sanyi.utils.LoadingUtils;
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
 * @ClassName: FansListActivity
 * @Description: 我的粉丝（分页），可关注 / 取消关注，点击进入其个人主页
 */
public class FansListActivity extends BaseActivity<FansListPresenter> implements FansListContract.FansListView {

    private SmartRefreshLayout mSmartFreshLayout;
    private EmptyView mEmptyView;
    /**
     * Backs the adapter and is read by position in the row click and in addFindFans. It changes
     * only in freshData and addFindFans, each time followed by an adapter notify.
     */
    private List<FansListBean.DataBean> mList;
    private CommonAdapter<FansListBean.DataBean> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fans_list;
    }

    @Override
    protected void createdPresenter() {
        mPresenter = new FansListPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        findViewById(R.id.iv_common_left).setOnClickListener(v -> finish());
        mSmartFreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_fresh_layout);
        mEmptyView = (EmptyView) findViewById(R.id.empty_view);
        initAdapter();

        // Load-more stays off while the rows do not fill the screen, so a short first page does
        // not trigger another request.
        mSmartFreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mSmartFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh clears the no-more-data mark left by an earlier last page, so
                // load-more works again.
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

    private void initAdapter() {
        mList = new ArrayList<>();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommonAdapter<FansListBean.DataBean>(this, R.layout.item_fans_list, mList) {
            @Override
            protected void convert(ViewHolder holder, FansListBean.DataBean item, int position) {
                GlideUtils.setJoinPersonImg(holder.getView(R.id.iv_avatar), item.getHead_img());
                ((TextView) holder.getView(R.id.tv_name)).setText(item.getTruename());
                ((TextView) holder.getView(R.id.tv_content)).setText(item.getContent());
                TextView tvFollow = holder.getView(R.id.tv_follow);
                // is_fans 为 "1" 表示已关注，点击取消关注；否则点击关注
                final boolean followed = "1".equals(item.getIs_fans());
                // The button style reflects is_fans as of the last bind. It changes only after
                // addFindFans stores a new value and the row is rebound.
                if (followed) {
                    tvFollow.setText("已关注");
                    tvFollow.setTextColor(getResources().getColor(R.color.color_999999));
                    tvFollow.setBackgroundResource(R.drawable.rect_solid_white_border_gray_25);
                } else {
                    tvFollow.setText("关注");
                    tvFollow.setTextColor(getResources().getColor(R.color.white));
                    tvFollow.setBackgroundResource(R.drawable.rect_solid_red_border_white_25);
                }
                // The action is fixed when the row is bound: "cancel" for a followed fan, "add"
                // otherwise. The position is sent along so the reply can find the row.
                tvFollow.setOnClickListener(v -> mPresenter.addFindFans(item.getUser_id(), followed ? "cancel" : "add", position));
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // The fan's user id goes to the profile screen under FindMyActivity.USER_ID as a
                // string extra.
                bundle.putString(FindMyActivity.USER_ID, mList.get(position).getUser_id());
                IntentUtils.startActivity(FansListActivity.this, FindMyActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * FRESH replaces the rows and any other type appends them. The empty view is handled
     * separately through hideEmplView and showEmpty.
     */
    @Override
    public void freshData(int freshType, List<FansListBean.DataBean> data) {
        // 1 替换列表，2 追加
        if (freshType == FreshType.FRESH) {
            mList.clear();
        }
        mList.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideEmplView() {
        mEmptyView.hide();
    }

    @Override
    public void freshCompleted() {
        mSmartFreshLayout.finishRefresh();
    }

    @Override
    public void LoadCompleted(boolean finish) {
        // finish true means the last page has arrived. Load-more stays stopped until onRefresh
        // clears the mark.
        if (finish) {
            mSmartFreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mSmartFreshLayout.finishLoadMore();
        }
    }

    @Override
    public void addFindFans(String like, int position) {
        // A position outside the current list is ignored, for example when a refresh has shortened
        // the list since the tap.
        if (position >= 0 && position < mList.size()) {
            // like becomes the row's new is_fans value, so the row shows as followed only when it
            // equals "1".
            mList.get(position).setIs_fans(like);
            // Only that row is rebound, which also rebuilds its button listener with the opposite
            // action.
            mAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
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

    @Override
    public void showEmpty() {
        mEmptyView.showEmpty();
    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        // Ties the presenter's requests to this activity's lifecycle through RxLifecycle.
        return bindToLifecycle();
    }
}
