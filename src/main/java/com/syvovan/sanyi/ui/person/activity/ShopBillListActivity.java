/*
 * Shows the items the user has redeemed, in pages of ten, with pull-to-refresh and load-more on a
 * SmartRefreshLayout. requestData is the single entry point. It resets paging on refresh and sends
 * the page number. Its subscriber replaces or appends to mList, and page advances only after a 200
 * reply. The adapter shares mList, and its empty-click callback reloads the first page.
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
import com.syvovan.sanyi.base.BaseActivity;
import com.syvovan.sanyi.base.BasePresenter;
import com.syvovan.sanyi.bean.ShopListBean;
import com.syvovan.sanyi.httpTools.FreshType;
import com.syvovan.sanyi.httpTools.ISubscriber;
import com.syvovan.sanyi.httpTools.ObservableHelper;
import com.syvovan.sanyi.httpTools.RetrofitHelper;
import com.syvovan.sanyi.utils.GlideUtils;
import com.syvovan.sanyi.utils.ToastUtils;
import com.syvovan.sanyi.yds.adapter.CommonEmptyAdapter;
import com.syvovan.sanyi.yds.adapter.CommonViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ShopBillListActivity
 * @Description: 兑换记录：用户在积分商城兑换过的商品（分页，每页 10 条）
 */
public class ShopBillListActivity extends BaseActivity<BasePresenter> {

    private SmartRefreshLayout mSmartRefresh;
    private CommonEmptyAdapter<ShopListBean.DataBean> mAdapter;
    /**
     * Shared with mAdapter and changed in place, so notifyDataSetChanged always reflects it.
     */
    private List<ShopListBean.DataBean> mList = new ArrayList<>();
    /**
     * 下一次请求的页码，请求成功后才加一
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_bill_list;
    }

    @Override
    protected void createdPresenter() {
        // 没有 Presenter，列表直接由 RetrofitHelper 请求
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        findViewById(R.id.iv_common_left).setOnClickListener(v -> finish());
        mSmartRefresh = (SmartRefreshLayout) findViewById(R.id.smart_fresh_layout);
        // Load-more stays off while the list does not fill the screen, so a short first page
        // cannot set off a second request.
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

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommonEmptyAdapter<>(this, R.layout.item_shopping_mall, mList);
        mAdapter.setItemDataListener(new CommonEmptyAdapter.ItemDataListener<ShopListBean.DataBean>() {
            @Override
            public void setItemData(CommonViewHolder holder, ShopListBean.DataBean dataBean) {
                // The item image is loaded through GlideUtils from the record's pic.
                GlideUtils.setNormalNoPathImg(holder.getView(R.id.iv_commodity), dataBean.getPic());
                ((TextView) holder.getView(R.id.tv_commodity_name)).setText(dataBean.getTitle());
                ((TextView) holder.getView(R.id.tv_commodity_introduce)).setText(dataBean.getContent());
                ((TextView) holder.getView(R.id.tv_integral)).setText(dataBean.getIntegral() + "积分");
            }
        });
        mAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {
            @Override
            public void setOnEmptyClickListener() {
                // Tapping the empty state reloads from the first page.
                requestData(FreshType.FRESH);
            }

            @Override
            public void setOnItemClickListener(View view, int position) {

            }

            @Override
            public void setOnItemLongClickListener(View view, int position) {

            }
        });
        recyclerView.setAdapter(mAdapter);
        // The first page loads as soon as the views are wired.
        requestData(FreshType.FRESH);
    }

    /**
     * @param freshType 1 从第一页刷新，2 加载下一页
     */
    private void requestData(int freshType) {
        if (freshType == FreshType.FRESH) {
            page = 1;
            // Clears a no-more-data mark left by an earlier short page, so load-more works again.
            mSmartRefresh.setNoMoreData(false);
        }
        // 这次请求的页码决定替换还是追加以及下一页，与重叠的请求无关
        final int requestedPage = page;
        ISubscriber<ShopListBean> subscriber = new ISubscriber<ShopListBean>() {
            @Override
            public void code200(ShopListBean bean) {
                // A null list is treated as an empty page: on page 1 it empties the list, and
                // since 0 is below 10 it ends load-more.
                List<ShopListBean.DataBean> data = bean.getData() == null ? new ArrayList<>() : bean.getData();
                // Page 1 replaces the list and later pages append, e.g. 10 items then 7 more gives
                // 17.
                if (requestedPage == 1) {
                    mList.clear();
                }
                mList.addAll(data);
                mAdapter.notifyDataSetChanged();
                // 不足一页说明没有更多了
                if (data.size() < 10) {
                    mSmartRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    mSmartRefresh.finishLoadMore();
                }
                // Based on requestedPage rather than the current page, so a refresh that reset
                // page meanwhile still yields the right next page.
                page = requestedPage + 1;
            }

            @Override
            public void code300(ShopListBean bean) {
                // Ends the load-more spinner and leaves page unchanged, so the same page is asked
                // for next time.
                mSmartRefresh.finishLoadMore();
                ToastUtils.showShort(bean.getMsg());
            }

            @Override
            public void error(String msg, int code) {
                // Ends both spinners, since it is unknown which gesture started the request.
                mSmartRefresh.finishRefresh();
                mSmartRefresh.finishLoadMore();
                ToastUtils.showShort(msg);
            }

            @Override
            public void success(ShopListBean bean) {
                // The refresh spinner is ended here, not in code200.
                mSmartRefresh.finishRefresh();
            }
        };
        // The page size sent here must match the 10 used above to detect the last page.
        ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().shopBillListCallback(page + "", "10"), bindToLifecycle()).subscribe(subscriber);
    }
}
