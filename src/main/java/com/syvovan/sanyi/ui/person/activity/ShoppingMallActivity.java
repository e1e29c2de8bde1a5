/*
 * Shows a points-mall screen: a banner carousel above a pull-to-refresh list of commodities, both
 * filled by ShoppingMallPresenter through the ShoppingMallView callbacks. initView asks the
 * presenter for the first commodity page and the banner data. Pull-to-refresh and the adapter's
 * empty-view click repeat both requests, while load-more asks only for the next commodity page.
 * freshIntegralData and freshBannerData write into the lists that the adapter and banner read, and
 * LoadCompleted and freshCompleted close the refresh layout's footer or header. Tapping a row
 * opens commodity details by id, and tapping a banner opens its link in TbsActivity.
 */
package com.syvovan.sanyi.ui.person.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.base.BaseActivity;
import com.syvovan.sanyi.bean.MallBannerListBean;
import com.syvovan.sanyi.bean.ShopListBean;
import com.syvovan.sanyi.contract.ShoppingMallContract;
import com.syvovan.sanyi.httpTools.FreshType;
import com.syvovan.sanyi.presenter.ShoppingMallPresenter;
import com.syvovan.sanyi.utils.GlideImageLoader;
import com.syvovan.sanyi.utils.GlideUtils;
import com.syvovan.sanyi.utils.IntentUtils;
import com.syvovan.sanyi.utils.LoadingUtils;
import com.syvovan.sanyi.utils.ToastUtils;
import com.syvovan.sanyi.yds.adapter.CommonEmptyAdapter;
import com.syvovan.sanyi.yds.adapter.CommonViewHolder;
import com.syvovan.sanyi.yds.webview.TbsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class ShoppingMallActivity extends BaseActivity<ShoppingMallPresenter> implements ShoppingMallContract.ShoppingMallView {

    /**
     * Adapter over mList, created in initRecyclerview; freshIntegralData uses it, so data must not
     * arrive before that method has run.
     */
    private CommonEmptyAdapter mCommonEmptyAdapter;
    /**
     * Backing list shared with the adapter; it is only cleared and appended in place, never
     * replaced, so the adapter keeps reading the same instance, and click handlers index into it
     * by position.
     */
    private List<ShopListBean.DataBean> mList = new ArrayList<>();

    @BindView(R.id.tv_common_title)
    TextView mTv_common_title;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartRefresh;

    @BindView(R.id.banner)
    Banner mBanner;
    /**
     * Image URLs handed to the banner, kept index-aligned with mBannerListBeans so that a clicked
     * banner position finds its bean.
     */
    private List<String> bannerList;
    private List<MallBannerListBean.DataBean> mBannerListBeans;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopping_mall;
    }

    @Override
    protected void createdPresenter() {
        // Attaches this view so the presenter can deliver results back through the
        // ShoppingMallView callbacks below.
        mPresenter = new ShoppingMallPresenter();
        mPresenter.attachView(this);
    }

    /**
     * Back closes the screen; the title bar's right button opens ShopBillListActivity.
     */
    @OnClick({R.id.iv_common_left, R.id.tv_common_right})
    public void clickButton(View view) {
        switch (view.getId()) {
            case R.id.iv_common_left:
                finish();
                break;
            case R.id.tv_common_right:
                IntentUtils.startActivity(this, ShopBillListActivity.class);
                break;
        }
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTv_common_title.setText("积分商城");
        // Both banner lists are created here, before any banner request is sent, because
        // freshBannerData clears them without a null check.
        bannerList = new ArrayList<>();
        mBannerListBeans = new ArrayList<>();
        // The banner needs an image loader before setImages and start; GlideImageLoader loads each
        // URL string.
        mBanner.setImageLoader(new GlideImageLoader());
        initRecyclerview();
        // Initial load of the first commodity page plus the banner; the same pair is sent on
        // pull-to-refresh and on an empty-view click.
        mPresenter.requestCommodityData(FreshType.FRESH);
        mPresenter.requestBannerData();
    }

    private void initRecyclerview() {
        // Refresh reloads page one and the banner; load-more only requests the next commodity page
        // and leaves the banner alone.
        mSmartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.requestCommodityData(FreshType.FRESH);
                mPresenter.requestBannerData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.requestCommodityData(FreshType.LOAD_MORE);
            }
        });
        LinearLayoutManager llm = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setNestedScrollingEnabled(false);

        // Rows use item_shopping_mall over mList and are filled by the ItemDataListener set next.
        mCommonEmptyAdapter = new CommonEmptyAdapter<>(this, R.layout.item_shopping_mall, mList);
        mCommonEmptyAdapter.setItemDataListener(new CommonEmptyAdapter.ItemDataListener<ShopListBean.DataBean>() {
            @Override
            public void setItemData(CommonViewHolder holder, ShopListBean.DataBean dataBean) {
                TextView tv_commodity_name = holder.getView(R.id.tv_commodity_name);
                TextView tv_commodity_introduce = holder.getView(R.id.tv_commodity_introduce);
                TextView tv_integral = holder.getView(R.id.tv_integral);
                ImageView iv_commodity = holder.getView(R.id.iv_commodity);

                GlideUtils.setNormalNoPathImg(iv_commodity, dataBean.getPic());
                tv_commodity_name.setText(dataBean.getTitle());
                tv_commodity_introduce.setText(dataBean.getContent());
                tv_integral.setText(dataBean.getIntegral()+"积分");
            }
        });
        mCommonEmptyAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {
            @Override
            public void setOnEmptyClickListener() {
                // Clicking the empty view retries the same two requests as the initial load.
                mPresenter.requestCommodityData(FreshType.FRESH);
                mPresenter.requestBannerData();
            }

            @Override
            public void setOnItemClickListener(View view, int position) {
                Bundle bundle = new Bundle();
                // Only the commodity id is passed to CommodityDetailsActivity, under the key
                // CommodityId; position is used directly as an index into mList.
                bundle.putInt("CommodityId", mList.get(position).getId());
                IntentUtils.startActivity(ShoppingMallActivity.this, CommodityDetailsActivity.class, bundle);
            }

            @Override
            public void setOnItemLongClickListener(View view, int position) {

            }
        });
        mCommonEmptyAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mCommonEmptyAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void showLoading() {
        // The loading dialog goes through the LoadingUtils instance with this activity as context;
        // hideLoading dismisses it the same way.
        LoadingUtils.newInstance().tipDialogShow(this);
    }

    @Override
    public void hideLoading() {
        LoadingUtils.newInstance().tipDialogDismiss();
    }

    @Override
    public void showToast(String s) {
        ToastUtils.showShort(s);
    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        // Gives the presenter a transformer from bindToLifecycle so its streams end with this
        // screen's lifecycle.
        return bindToLifecycle();
    }

    @Override
    public <D> void onSuccess(D data) {

    }

    @Override
    public void onError(String msg, int code) {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void createdTitle(String title) {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void showError(String s) {

    }

    @Override
    public void showEmptyLoading() {

    }

    @Override
    public void freshIntegralData(int freshType, List<ShopListBean.DataBean> listBeans) {
        // 1 = refresh (replace the list), otherwise append the next page
        if (freshType == FreshType.FRESH)
            mList.clear();

        // With FRESH the list was emptied first, so a refresh returning 10 items shows 10, and a
        // following LOAD_MORE page of 10 makes 20; notifyDataSetChanged redraws every row, not
        // only the appended range.
        mList.addAll(listBeans);
        mCommonEmptyAdapter.notifyDataSetChanged();
    }

    @Override
    public void freshBannerData(List<MallBannerListBean.DataBean> listBeans) {
        // Both lists are cleared and refilled together so that bannerList.get(i) and
        // mBannerListBeans.get(i) describe the same banner.
        bannerList.clear();
        mBannerListBeans.clear();
        for (int i = 0; i < listBeans.size(); i++) {
            bannerList.add(listBeans.get(i).getPic());
        }
        mBannerListBeans.addAll(listBeans);
        mBanner.setImages(bannerList);
        // An empty result hides the banner instead of showing a blank carousel; any data makes it
        // visible again.
        if (bannerList.isEmpty()) {
            mBanner.setVisibility(View.GONE);
        } else {
            mBanner.setVisibility(View.VISIBLE);
        }
        // The listener is registered again on every banner refresh and reads mBannerListBeans when
        // clicked, so it sees the latest list; a banner with an empty URL does nothing, others
        // open TbsActivity with an empty title, type zixun and that URL.
        mBanner.setOnBannerListener((position) -> {
            if (!TextUtils.isEmpty(mBannerListBeans.get(position).getUrlX())) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "");
                bundle.putString("type", "zixun");
                bundle.putString("url", mBannerListBeans.get(position).getUrlX());
                IntentUtils.startActivity(this, TbsActivity.class, bundle);
            }
        });
        // Runs on every banner refresh, so the carousel restarts with the new image list.
        mBanner.start();
    }

    @Override
    public void LoadCompleted(boolean isLoad) {
        // true means there are no further pages, so the footer is put into its no-more-data state;
        // false just ends the current load-more.
        if (isLoad) {
            mSmartRefresh.setNoMoreData(true);
        } else {
            mSmartRefresh.finishLoadMore();
        }
    }

    @Override
    public void freshCompleted() {
        // Ends the pull-down refresh animation once the presenter reports the refresh is done.
        mSmartRefresh.finishRefresh();
    }
}
