/*
 * Shows the user's point total with a paged list of point records, plus a rule page and a shop
 * entry that appears only when the server reports it open. initView wires the views, reads the
 * extras, builds the list adapter and starts the first page and the shop check. The presenter then
 * calls back through the MyIntegralView methods. freshIntegralData fills mList. LoadCompleted and
 * freshCompleted end the refresh layout's spinners. The show methods switch the empty view between
 * empty, error and hidden.
 */
package com.syvovan.sanyi.ui.person.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.base.BaseActivity;
import com.syvovan.sanyi.bean.NewsBean;
import com.syvovan.sanyi.bean.PointListBean;
import com.syvovan.sanyi.bean.ReceiveLikeBean;
import com.syvovan.sanyi.bean.ShoppingOpenBean;
import com.syvovan.sanyi.contract.MyIntegralContract;
import com.syvovan.sanyi.httpTools.FreshType;
import com.syvovan.sanyi.presenter.MyIntegralPresenter;
import com.syvovan.sanyi.ui.person.fragment.PersonFragment;
import com.syvovan.sanyi.utils.IntentUtils;
import com.syvovan.sanyi.utils.LoadingUtils;
import com.syvovan.sanyi.utils.ToastUtils;
import com.syvovan.sanyi.view.EmptyView;
import com.syvovan.sanyi.yds.utils.MultiClickUtil;
import com.syvovan.sanyi.yds.webview.TbsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: MyIntegralActivity
 * @Description: 我的积分：积分总数与积分记录（分页），规则页，积分商城开放时可进入商城。
 * 标题由 TYPE extra 决定，规则页来自 TITLE / RULE extra
 */
public class MyIntegralActivity extends BaseActivity<MyIntegralPresenter> implements MyIntegralContract.MyIntegralView {

    private TextView mHeadTitle;
    private TextView mTvIntegral;
    private TextView mTvShopping;
    private SmartRefreshLayout mSmartFreshLayout;
    private EmptyView mEmptyView;
    /**
     * Shared with mAdapter and changed in place, never replaced, so notifyDataSetChanged always
     * reflects it.
     */
    private List<PointListBean.DataBean.ListBean> mList;
    private CommonAdapter<PointListBean.DataBean.ListBean> mAdapter;

    /**
     * The rule page's title and URL; they start empty but become null when the extras are absent,
     * since getStringExtra then returns null.
     */
    private String title = "";
    private String url = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_integral;
    }

    @Override
    protected void createdPresenter() {
        mPresenter = new MyIntegralPresenter();
        // attachView gives the presenter this activity as the target of its callbacks.
        mPresenter.attachView(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mHeadTitle = (TextView) findViewById(R.id.head_title);
        mTvIntegral = (TextView) findViewById(R.id.tv_integral);
        mTvShopping = (TextView) findViewById(R.id.tv_shopping);
        mSmartFreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_fresh_layout);
        mEmptyView = (EmptyView) findViewById(R.id.empty_view);
        findViewById(R.id.head_back).setOnClickListener(v -> finish());
        findViewById(R.id.iv_rule).setOnClickListener(v -> openRule());
        // The entry starts in whatever state the layout gives it; isOpenShopping shows or hides
        // it.
        mTvShopping.setOnClickListener(v -> IntentUtils.startActivity(this, ShoppingMallActivity.class));

        String type = getIntent().getStringExtra(NewsActivity.TYPE);
        title = getIntent().getStringExtra(PersonFragment.TITLE);
        url = getIntent().getStringExtra(PersonFragment.RULE);
        // The presenter turns the type into a header title and hands it back through createdTitle.
        mPresenter.createdTitle(type);

        mList = new ArrayList<>();
        mAdapter = new CommonAdapter<PointListBean.DataBean.ListBean>(this, R.layout.item_my_credit, mList) {
            @Override
            protected void convert(ViewHolder viewHolder, PointListBean.DataBean.ListBean item, int position) {
                viewHolder.setText(R.id.tv_title, item.getContent());
                viewHolder.setText(R.id.tv_time, item.getCreatetime());
                // Credits are shown with a leading plus, e.g. a givecredit of 5 shows as "+5".
                viewHolder.setText(R.id.tv_credit, "+" + item.getGivecredit());
            }
        };
        ((ListView) findViewById(R.id.lv_integral)).setAdapter(mAdapter);

        // Load-more stays off while the list does not fill the screen, so a short first page
        // cannot set off an extra request.
        mSmartFreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mSmartFreshLayout.setOnRefreshListener(refreshLayout -> {
            // Clears the no-more-data state left by LoadCompleted(true), so load-more works again
            // after a pull-to-refresh.
            mSmartFreshLayout.setNoMoreData(false);
            mPresenter.requestIntegralData(FreshType.FRESH);
        });
        mSmartFreshLayout.setOnLoadMoreListener(refreshLayout -> mPresenter.requestIntegralData(FreshType.LOAD_MORE));
        // Tapping the empty or error view retries from the first page.
        mEmptyView.setOnEmptyClickListener(v -> mPresenter.requestIntegralData(FreshType.FRESH));

        // The first page and the shop check are requested together; each result updates its own
        // views.
        mPresenter.requestIntegralData(FreshType.FRESH);
        mPresenter.requestShoppingOpen();
    }

    /**
     * 打开积分规则页
     */
    private void openRule() {
        // Opens TbsActivity with the title and URL from the extras, and the type fixed to "zixun".
        MultiClickUtil.clickButton(new MultiClickUtil.OnClickListener() {
            @Override
            public void onClick() {
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putString("type", "zixun");
                bundle.putString("url", url);
                IntentUtils.startActivity(MyIntegralActivity.this, TbsActivity.class, bundle);
            }
        });
    }

    @Override
    public void createdTitle(String title) {
        mHeadTitle.setText(title);
    }

    @Override
    public void freshIntegralData(int freshType, PointListBean.DataBean data) {
        // The total is refreshed on every page, load-more included.
        mTvIntegral.setText(data.getPoint());
        // 1 替换列表，2 追加
        if (freshType == FreshType.FRESH) {
            // FRESH replaces the list and any other type appends to it, e.g. 20 records followed
            // by a load-more page of 10 gives 30.
            mList.clear();
        }
        // A null list adds nothing: on FRESH the list ends up empty, and on load-more it stays as
        // it was.
        if (data.getList() != null) {
            mList.addAll(data.getList());
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 有一项开放（is_open 为 "1"）就显示积分商城入口
     */
    @Override
    public void isOpenShopping(List<ShoppingOpenBean.DataBean> beanList) {
        // Defaults to hidden, so a null or empty list hides the entry. "1".equals also handles a
        // null is_open.
        boolean open = false;
        if (beanList != null) {
            for (ShoppingOpenBean.DataBean bean : beanList) {
                if ("1".equals(bean.getIs_open())) {
                    open = true;
                }
            }
        }
        mTvShopping.setVisibility(open ? View.VISIBLE : View.GONE);
    }

    /**
     * These callbacks are part of the shared view contract; this screen does not use them.
     */
    @Override
    public void freshILikeData(int freshType, ReceiveLikeBean.DataBean data) {

    }

    @Override
    public void refreshViewData(NewsBean.DataBean bean) {

    }

    @Override
    public void LoadCompleted(boolean finish) {
        // true ends load-more and marks that there is no more data, which turns load-more off
        // until the next refresh resets it.
        if (finish) {
            mSmartFreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mSmartFreshLayout.finishLoadMore();
        }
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
    public void showError(String s) {
        // The message text is not shown; only the empty view's error state is.
        mEmptyView.showError();
    }

    @Override
    public void showContent() {
        mEmptyView.hide();
    }

    @Override
    public void showEmptyLoading() {

    }

    @Override
    public void showToast(String s) {
        ToastUtils.showShort(s);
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

    }

    @Override
    public <D> void onSuccess(D data) {

    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        // Streams bound with this are tied to the activity's lifecycle through bindToLifecycle.
        return bindToLifecycle();
    }
}
