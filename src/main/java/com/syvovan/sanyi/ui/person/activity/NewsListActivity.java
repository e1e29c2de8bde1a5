/*
 * Shows one category of notices as a pull-to-refresh, paged list with read markers. The category
 * string arrives as an intent extra and is stored in type. It is passed to every presenter request
 * and also picks the row icon. Refresh, load-more, empty-view taps and every onResume ask
 * NewsListPresenter for a page. The presenter answers through freshData, freshCompleted,
 * LoadCompleted and the empty/error callbacks. The right header icon asks the presenter to mark
 * the category read, and allReadMsg then updates the rows already loaded.
 */
package com.syvovan.sanyi.ui.person.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.base.BaseActivity;
import com.syvovan.sanyi.bean.NewsBean;
import com.syvovan.sanyi.contract.NewsListContract;
import com.syvovan.sanyi.httpTools.FreshType;
import com.syvovan.sanyi.httpTools.api.ApiStateCode;
import com.syvovan.sanyi.presenter.NewsListPresenter;
import com.syvovan.sanyi.utils.IntentUtils;
import com.syvovan.sanyi.utils.LoadingUtils;
import com.syvovan.sanyi.utils.ToastUtils;
import com.syvovan.sanyi.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: NewsListActivity
 * @Description: 信息通知列表页面
 */
public class NewsListActivity extends BaseActivity<NewsListPresenter> implements NewsListContract.NewsListView {


    @BindView(R.id.tv_common_title)
    TextView mTv_common_title;
    @BindView(R.id.iv_common_right)
    ImageView mIv_common_right;
    @BindView(R.id.lv_news_list)
    ListView mLvNewsList;
    @BindView(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartFreshLayout;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;


    /**
     * Adapter and its backing list; freshData and allReadMsg change mList in place and then notify
     * the adapter, so the adapter must keep this same list instance.
     */
    private CommonAdapter<NewsBean.DataBean> mAdapter;
    private List<NewsBean.DataBean> mList;

    /**
     * Set only by the presenter through isShow(); it decides whether showLoading opens the dialog,
     * while hideLoading dismisses regardless.
     */
    private boolean isShow;

    /**
     * Replaced in initView by the extra under NewsActivity.TYPE; convert compares it to the four
     * category constants on every row bind.
     */
    private String type="";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_list;
    }

    @Override
    protected void createdPresenter() {
        mPresenter = new NewsListPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mIv_common_right.setImageResource(R.mipmap.icon_sweep);

        Bundle bundle = getIntent().getExtras();
        type = bundle.getString(NewsActivity.TYPE);
        // The title text comes back through createdTitle, so the presenter decides how the
        // category maps to a heading.
        mPresenter.createdTitle(type);

        initAdapter();

        // Load-more is not offered while the rows do not fill the screen, so a short first page
        // cannot start a second request on its own.
        mSmartFreshLayout.setEnableLoadMoreWhenContentNotFull(false);

        //刷新
        mSmartFreshLayout.setOnRefreshListener(refreshLayout -> {
            // isLoading(true) is sent before each request; refresh, load-more and empty-view retry
            // all follow this same pair of calls.
            mPresenter.isLoading(true);
            mPresenter.requestData(FreshType.FRESH,type);
        });

        //加载更多
        mSmartFreshLayout.setOnLoadMoreListener(refreshLayout -> {
            mPresenter.isLoading(true);
            mPresenter.requestData(FreshType.LOAD_MORE,type);
        });
        mEmptyView.setOnEmptyClickListener(view -> {
            mPresenter.isLoading(true);
            mPresenter.requestData(FreshType.FRESH,type);
        });
    }

    @OnClick({R.id.iv_common_left, R.id.iv_common_right})
    public void clickButton(View view) {
        switch (view.getId()) {
            case R.id.iv_common_left:
                finish();
                break;
            case R.id.iv_common_right:
                // Marks everything in this category read on the server; the local rows change only
                // when allReadMsg reports success.
                mPresenter.allRead(type);
                break;
            default:
                break;
        }
    }

    private void initAdapter() {
        mList=new ArrayList<>();
        mAdapter = new CommonAdapter<NewsBean.DataBean>(this, R.layout.item_news_list, mList) {
            @Override
            protected void convert(ViewHolder viewHolder, NewsBean.DataBean item, int position) {
                viewHolder.setText(R.id.tv_title,item.getTitle());
                viewHolder.setText(R.id.tv_time,item.getCreatetime());
                viewHolder.setText(R.id.tv_content,item.getContent());
                // The icon depends on the page category, not on the row; a type matching none of
                // the four constants leaves the row's previous image.
                if (type.equals(NewsActivity.PEIXUN)){
                    viewHolder.setImageResource(R.id.iv_icon,R.mipmap.icon_pxtz);
                } else if (type.equals(NewsActivity.KECHENG)){
                    viewHolder.setImageResource(R.id.iv_icon,R.mipmap.icon_kctz);
                } else if (type.equals(NewsActivity.RENWU)){
                    viewHolder.setImageResource(R.id.iv_icon,R.mipmap.icon_rwtz);
                } else if (type.equals(NewsActivity.GONGGAO)){
                    viewHolder.setImageResource(R.id.iv_icon,R.mipmap.icon_xxtz);
                }
                // The unread dot shows only when tatus is exactly "0"; any other value, including
                // null, hides it.
                viewHolder.setVisible(R.id.iv_read,"0".equals(item.getTatus()));
            }
        };
        mLvNewsList.setAdapter(mAdapter);

        mLvNewsList.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bundle=new Bundle();
            // Rows whose type is "text" open the detail by noticeid, all others by id, and the row
            // type is passed along so the detail can tell them apart.
            if ("text".equals(mList.get(position).getType())){
                bundle.putString("id",mList.get(position).getNoticeid());
            }else {
                bundle.putString("id",mList.get(position).getId());
            }
            bundle.putString("type",mList.get(position).getType());
            IntentUtils.startActivity(this,NewsDetailsActivity.class,bundle);
        });
    }

    /**
     * 显示loading
     */
    @Override
    public void showLoading() {
        // Shows the dialog only when the presenter has enabled it through isShow(true).
        if (isShow) {
            LoadingUtils.newInstance().tipDialogShow(this);
        }
    }

    /**
     * 隐藏loading
     */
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
     * 显示暂无数据布局
     */
    @Override
    public void showEmpty() {
        mEmptyView.showEmpty();
    }

    /**
     * 显示内容布局
     */
    @Override
    public void showContent() {
        mEmptyView.hide();
    }

    /**
     * 显示错误布局
     */
    @Override
    public void showError(String s) {
        mEmptyView.showError();
    }

    /**
     * 显示 Loading 布局
     */
    @Override
    public void showEmptyLoading() {

    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        return bindToLifecycle();
    }

    @Override
    public void showToast(String s) {
        ToastUtils.showShort(s);
    }

    /**
     * 页面标题
     *
     * @param title
     */
    @Override
    public void createdTitle(String title) {
        mTv_common_title.setText(title);
    }

    /**
     * 刷新页面数据
     *
     * @param freshType
     * @param data
     */
    @Override
    public void freshData(int freshType, List<NewsBean.DataBean> data) {
        // FRESH replaces the list and LOAD_MORE appends. With 10 rows shown, a load-more page of
        // 10 gives 20, while a refresh returning 10 gives 10.
        if (freshType==FreshType.FRESH){
            mList.clear();
        }
        mList.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新完成
     */
    @Override
    public void freshCompleted() {
        mSmartFreshLayout.finishRefresh();
    }

    /**
     * 加载更多完成
     *
     * @param finish
     */
    @Override
    public void LoadCompleted(boolean finish) {
        // When the presenter reports the last page, the footer is marked as having no more data;
        // otherwise the current load-more animation is just ended.
        if (finish) {
            mSmartFreshLayout.setNoMoreData(true);
        } else {
            mSmartFreshLayout.finishLoadMore();
        }
    }


    @Override
    public void isShow(boolean b) {
        isShow = b;
    }

    @Override
    public void allReadMsg(int code, String msg) {
        // On success every loaded row is set to "1", which hides each unread dot at the next bind
        // without a new request; other codes leave the rows as they were.
        if (code==ApiStateCode.SUCCESS){
            for (NewsBean.DataBean bean : mList) {
                bean.setTatus("1");
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        // Reloads the first page each time the screen comes to the foreground, including after
        // returning from a detail page, so read states shown here follow the server.
        super.onResume();
        mPresenter.isLoading(true);
        mPresenter.requestData(FreshType.FRESH,type);
    }
}
