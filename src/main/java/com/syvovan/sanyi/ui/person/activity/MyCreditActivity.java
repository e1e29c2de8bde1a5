/*
 * Shows a user's credit total and a paged history of credit entries, with load-more only and a
 * link to a rules page. initView reads type, title and url from the intent extras. It passes type
 * to the presenter, which sends back the header text through createdTitle. requestCreditData pages
 * the history, and each response arrives in freshIntegralData, which updates both the total and
 * the list. LoadCompleted then ends or closes paging. The rule icon opens TbsActivity with the
 * stored title and url.
 */
package com.syvovan.sanyi.ui.person.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

public class MyCreditActivity extends BaseActivity<MyIntegralPresenter> implements MyIntegralContract.MyIntegralView {


    @BindView(R.id.head_title)
    TextView mHeadTitle;
    @BindView(R.id.lv_credit_history)
    ListView mLvCreditHistory;
    @BindView(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartFreshLayout;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;
    private List<PointListBean.DataBean.ListBean> mList;
    private CommonAdapter<PointListBean.DataBean.ListBean> mAdapter;

    /**
     * These fields are filled from the intent extras in initView; title and url are used only when
     * the rule icon is tapped.
     */
    private String type = "";
    private String title = "";
    private String url = "";
    @BindView(R.id.tv_credit)
    TextView mTvCreditHistory;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_credit;
    }

    @Override
    protected void createdPresenter() {
        mPresenter = new MyIntegralPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        type = bundle.getString(NewsActivity.TYPE);
        title = bundle.getString(PersonFragment.TITLE);
        url = bundle.getString(PersonFragment.RULE);
        // The header text is not set here; it arrives later through createdTitle.
        mPresenter.createdTitle(type);

        mList = new ArrayList<>();
        mAdapter = new CommonAdapter<PointListBean.DataBean.ListBean>(MyCreditActivity.this, R.layout.item_my_credit, mList) {
            @Override
            protected void convert(ViewHolder viewHolder, PointListBean.DataBean.ListBean item, int position) {
                viewHolder.setText(R.id.tv_title, item.getContent());
                viewHolder.setText(R.id.tv_time, item.getCreatetime());
                viewHolder.setText(R.id.tv_credit, "+" + item.getGivecredit());
            }
        };
        mLvCreditHistory.setAdapter(mAdapter);

        // Pull-to-refresh is turned off, so page one is loaded only at start and from the empty
        // view. Load-more is not offered while the list does not fill the screen.
        mSmartFreshLayout.setEnableRefresh(false);
        mSmartFreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mSmartFreshLayout.setOnLoadMoreListener(refreshLayout -> {
            mPresenter.requestCreditData(FreshType.LOAD_MORE);
        });

        mPresenter.requestCreditData(FreshType.FRESH);
        // Tapping the empty view retries from page one.
        mEmptyView.setOnEmptyClickListener(v -> {
            mPresenter.requestCreditData(FreshType.FRESH);
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.iv_rule)
    public void onViewClicked() {
        // The launch runs inside MultiClickUtil.clickButton, whose check decides whether this tap
        // goes through. The "type" extra is always "zixun" here.
        MultiClickUtil.clickButton(new MultiClickUtil.OnClickListener() {
            @Override
            public void onClick() {
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putString("type", "zixun");
                bundle.putString("url", url);
                IntentUtils.startActivity(MyCreditActivity.this, TbsActivity.class, bundle);
            }
        });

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
    public void showEmptyLoading() {

    }

    @Override
    public void showEmpty() {
        mEmptyView.showEmpty();
    }

    @Override
    public void showError(String s) {
        mEmptyView.showError();
    }

    @Override
    public void showContent() {

    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        return bindToLifecycle();
    }

    @Override
    public void showToast(String s) {
        ToastUtils.showShort(s);
    }

    @Override
    public void isOpenShopping(List<ShoppingOpenBean.DataBean> beanList) {

    }

    @Override
    public void createdTitle(String title) {
        mHeadTitle.setText(title);
    }

    @Override
    public void freshIntegralData(int freshType, PointListBean.DataBean data) {
        // The total is overwritten on every response, load-more included, so it always shows the
        // value from the latest page.
        mTvCreditHistory.setText(data.getGivecredit());

        // FRESH replaces the rows and LOAD_MORE appends. For example, 20 rows plus a load-more
        // page of 10 gives 30.
        if (freshType == FreshType.FRESH) {
            mList.clear();
        }
        mList.addAll(data.getList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void freshILikeData(int freshType, ReceiveLikeBean.DataBean data) {

    }

    @Override
    public void refreshViewData(NewsBean.DataBean bean) {

    }

    @Override
    public void LoadCompleted(boolean finish) {
        if (finish) {
            // Ends the load-more animation and marks the end of the data, so the footer stops
            // offering more pages. The else branch only ends the current load-more.
            mSmartFreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mSmartFreshLayout.finishLoadMore();
        }
    }

    @Override
    public void freshCompleted() {
        // Refresh is disabled in initView, so this only closes any refresh state the layout may
        // hold.
        mSmartFreshLayout.finishRefresh();
    }
}
