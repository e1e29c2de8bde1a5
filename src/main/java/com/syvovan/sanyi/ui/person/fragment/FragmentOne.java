/*
 * Shows a points ranking: a ListView of users with rank, avatar, name and score, and a header with
 * the current user's own rank, score and avatar, all filled from RankPresenter through the
 * RankView callbacks. initView builds the adapter, asks the presenter for the title and the first
 * page, and wires pull-to-refresh and the empty view's retry to a fresh request. freshData
 * replaces or appends rows and rewrites the header. freshCompleted ends the refresh animation, and
 * showEmpty and showError switch the EmptyView. Avatar taps open FindMyActivity for that user;
 * views are bound in onCreateView and released in onDestroyView.
 */
package com.syvovan.sanyi.ui.person.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.base.BaseFragement;
import com.syvovan.sanyi.bean.RankListBean;
import com.syvovan.sanyi.contract.RankContract;
import com.syvovan.sanyi.httpTools.FreshType;
import com.syvovan.sanyi.presenter.RankPresenter;
import com.syvovan.sanyi.ui.person.activity.FindMyActivity;
import com.syvovan.sanyi.utils.GlideUtils;
import com.syvovan.sanyi.utils.LoadingUtils;
import com.syvovan.sanyi.utils.ToastUtils;
import com.syvovan.sanyi.utils.UIUtils;
import com.syvovan.sanyi.view.EmptyView;
import com.syvovan.sanyi.yds.utils.PreferencesUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FragmentOne extends BaseFragement<RankPresenter> implements RankContract.RankView {
    /**
     * Holds the ButterKnife binding made in onCreateView so onDestroyView can release the views;
     * unbinding it twice throws.
     */
    Unbinder unbinder;


    public static FragmentOne newInstance() {
        return new FragmentOne();
    }

    @Override
    protected void createdPresenter() {
        // Attaches this fragment so the presenter can call freshData, freshCompleted and the other
        // RankView methods.
        mPersenter = new RankPresenter();
        mPersenter.attachView(this);
    }

    @BindView(R.id.lv_rank)
    ListView mLvRank;
    @BindView(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartFreshLayout;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;

    /**
     * Rows shown by mAdapter; created in initAdapter and then only cleared or appended, so the
     * adapter keeps the same list.
     */
    private List<RankListBean.DataBean.AllBean> mList;

    private CommonAdapter<RankListBean.DataBean.AllBean> mAdapter;
    @BindView(R.id.tv_my_raking)
    TextView mTvMyRaking;
    @BindView(R.id.iv_avatar)
    QMUIRadiusImageView mIvAvatar;
    @BindView(R.id.tv_my_credit)
    TextView mTvMyCredit;
    private QMUITipDialog mDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank_list;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initAdapter();
        // Passes givecredit to the presenter's title step, then loads the first ranking page.
        mPersenter.createdTitle("givecredit");
        mPersenter.requestXueFenData(FreshType.FRESH);
        mEmptyView.setOnEmptyClickListener(view -> mPersenter.requestXueFenData(FreshType.FRESH));
        // Load-more was disabled in initAdapter, so only the refresh branch fires unless something
        // enables load-more again; both branches send the same request with a different FreshType.
        mSmartFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPersenter.requestXueFenData(FreshType.FRESH);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPersenter.requestXueFenData(FreshType.LOAD_MORE);
            }
        });
        mEmptyView.setOnEmptyClickListener(view -> mPersenter.requestXueFenData(FreshType.FRESH));

        mIvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The header avatar opens the current user's page, using the id stored under
                // USER_ID in preferences.
                bundle.putString("USER_ID", PreferencesUtils.getString("USER_ID"));
                Intent intent = new Intent(getActivity(), FindMyActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void initAdapter() {
        mList = new ArrayList<>();
        // Load-more is turned off, so the list shows only what a refresh returns, with no further
        // paging.
        mSmartFreshLayout.setEnableLoadMore(false);
        mAdapter = new CommonAdapter<RankListBean.DataBean.AllBean>(getActivity(), R.layout.item_rank_list, mList) {
            @Override
            protected void convert(ViewHolder viewHolder, RankListBean.DataBean.AllBean item, int position) {
                GlideUtils.setJoinPersonImg(viewHolder.getView(R.id.iv_avatar), item.getHead_img());
                viewHolder.setText(R.id.tv_credit, UIUtils.saveOne(item.getPoint()) + "分");
                viewHolder.setText(R.id.tv_name, item.getTruename());
                // The top three get a medal image, the rest a two-digit rank number
                switch (position) {
                    // Every branch sets both visibilities because ListView reuses row views, and a
                    // recycled medal row must hide its image again.
                    case 0:
                        viewHolder.setVisible(R.id.iv_ranking, true);
                        viewHolder.setVisible(R.id.tv_ranking, false);
                        viewHolder.setImageResource(R.id.iv_ranking, R.mipmap.no1);
                        break;
                    case 1:
                        viewHolder.setVisible(R.id.tv_ranking, false);
                        viewHolder.setVisible(R.id.iv_ranking, true);
                        viewHolder.setImageResource(R.id.iv_ranking, R.mipmap.no2);
                        break;
                    case 2:
                        viewHolder.setVisible(R.id.iv_ranking, true);
                        viewHolder.setVisible(R.id.tv_ranking, false);
                        viewHolder.setImageResource(R.id.iv_ranking, R.mipmap.no3);
                        break;
                    // From the fourth row on, the rank text comes from the item's own number, not
                    // the list position, zero-padded below 10: 7 becomes 07, while 12 stays 12.
                    default:
                        viewHolder.setVisible(R.id.iv_ranking, false);
                        viewHolder.setVisible(R.id.tv_ranking, true);
                        viewHolder.setText(R.id.tv_ranking, item.getNumber() < 10 ? "0" + item.getNumber() : "" + item.getNumber());
                        break;
                }

                // The listener is set again on every convert call, so a recycled row's avatar
                // opens the user now bound to it, passing that item's id as USER_ID.
                viewHolder.getView(R.id.iv_avatar).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("USER_ID", item.getId());
                        Intent intent = new Intent(getActivity(), FindMyActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }
        };
        mLvRank.setAdapter(mAdapter);
    }

    @Override
    public void showLoading() {
        LoadingUtils.newInstance().tipDialogShow(getActivity());
    }

    @Override
    public void hideLoading() {
        LoadingUtils.newInstance().tipDialogDismiss();
    }

    @Override
    public <D> void onSuccess(D data) {

    }

    @Override
    public void onError(String msg, int code) {

    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        // Gives the presenter a transformer from bindToLifecycle so its streams end with this
        // fragment's lifecycle.
        return bindToLifecycle();
    }

    @Override
    public void createdTitle(String title) {

    }

    @Override
    public void freshData(int type, RankListBean.DataBean listBeans) {
        // FRESH replaces the rows and any other type appends; for example, a refresh with 20 users
        // shows exactly 20.
        if (type == FreshType.FRESH) {
            mList.clear();
        }
        mList.addAll(listBeans.getAll());
        mAdapter.notifyDataSetChanged();

        // The header is rewritten from the self entry on every response, on refresh and append
        // alike.
        mTvMyRaking.setText(listBeans.getSelf().getNumber());
        mTvMyCredit.setText(UIUtils.saveOne(listBeans.getSelf().getPoint()) + "分");
        GlideUtils.setJoinPersonImg(mIvAvatar, listBeans.getSelf().getHead_img());
    }

    @Override
    public void freshCompleted() {
        mSmartFreshLayout.finishRefresh();
    }

    @Override
    public void LoadCompleted(boolean finish) {

    }

    @Override
    public void showToast(String s) {
        ToastUtils.showShort(s);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the root view; binding here fills the @BindView fields from that
        // root before it is returned.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super nulls the view fields, so the fragment keeps no views once its
        // view is destroyed.
        unbinder.unbind();

    }

    @Override
    public void showEmpty() {
        // Empty and error states are drawn by EmptyView, whose click sends a fresh request.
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
    public void showEmptyLoading() {

    }
}
