/*
 * Shows a ranking of people by like count, plus a header row for the signed-in user. The flow
 * matches FragmentThree. initView builds the adapter over mList and asks RankPresenter for the
 * first page. freshData fills mList and the header and redraws. Refresh and empty-view taps repeat
 * the request, and avatar taps open FindMyActivity with a USER_ID extra. The visible differences
 * are the "rating" key, the 个赞 suffix, the like icon, and points passed on without comma handling.
 */
package com.syvovan.sanyi.ui.person.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class FragmentTwo extends BaseFragement<RankPresenter> implements RankContract.RankView {
    @BindView(R.id.lv_rank)
    ListView mLvRank;
    @BindView(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartFreshLayout;
    @BindView(R.id.tv_my_raking)
    TextView mTvMyRaking;
    @BindView(R.id.iv_avatar)
    QMUIRadiusImageView mIvAvatar;
    @BindView(R.id.tv_my_credit)
    TextView mTvMyCredit;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;
    @BindView(R.id.iv_mine_icon)
    ImageView mIvMineIcon;
    /**
     * Shares the mList instance with the adapter, so list edits in freshData only need a notify
     * afterwards.
     */
    private CommonAdapter<RankListBean.DataBean.AllBean> mAdapter;
    private List<RankListBean.DataBean.AllBean> mList;
    private QMUITipDialog mDialog;
    /**
     * Filled in onCreateView and used in onDestroyView to null every bound view field.
     */
    Unbinder unbinder;

    public static FragmentTwo newInstance() {
        return new FragmentTwo();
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
    public void onError(String msg, int code) {

    }

    @Override
    public <D> void onSuccess(D data) {
        RecyclerView rv = new RecyclerView(getActivity());
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        // Ties the presenter's Rx streams to this fragment's lifecycle through RxLifecycle's
        // bindToLifecycle.
        return bindToLifecycle();
    }

    @Override
    public void showToast(String s) {
        ToastUtils.showShort(s);
    }

    @Override
    public void createdTitle(String title) {

    }

    @Override
    public void freshData(int freshType, RankListBean.DataBean data) {
        // A FRESH answer clears the rows before adding, and any other type adds to the end. With
        // 15 rows shown, FRESH with 15 leaves 15 rows, and LOAD_MORE with 5 leaves 20.
        if (freshType == FreshType.FRESH) {
            mList.clear();
        }
        mList.addAll(data.getAll());
        mAdapter.notifyDataSetChanged();
        mAdapter.notifyDataSetChanged();

        mTvMyRaking.setText(data.getSelf().getNumber());
        // The point string goes to saveOne unchanged, with no comma-to-dot swap, and gets the 个赞
        // suffix.
        mTvMyCredit.setText(UIUtils.saveOne(data.getSelf().getPoint()) + "个赞");
        GlideUtils.setJoinPersonImg(mIvAvatar, data.getSelf().getHead_img());
        mIvMineIcon.setImageResource(R.mipmap.icon_mine_like_red);
    }

    @Override
    public void freshCompleted() {
        // Finishes only the refresh indicator; LoadCompleted is empty.
        mSmartFreshLayout.finishRefresh();
    }

    @Override
    public void LoadCompleted(boolean finish) {

    }

    @Override
    protected void createdPresenter() {
        mPersenter = new RankPresenter();
        // Registers this fragment as the presenter's RankView, making the callbacks in this class
        // reachable from it.
        mPersenter.attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank_list;
    }


    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Must come before the request, since freshData needs mList and mAdapter to exist.
        initAdapter();
        // "rating" is the key this fragment hands the presenter; FragmentThree passes "time".
        mPersenter.createdTitle("rating");

        mPersenter.requestXueFenData(FreshType.FRESH);

        // A tap on the empty or error view retries the first page.
        mEmptyView.setOnEmptyClickListener(view -> mPersenter.requestXueFenData(FreshType.FRESH));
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

        mIvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The header avatar shows the signed-in user's profile, using the id stored in
                // preferences under USER_ID.
                bundle.putString("USER_ID", PreferencesUtils.getString("USER_ID"));

                Intent intent = new Intent(getActivity(), FindMyActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void initAdapter() {
        mList = new ArrayList<>();
        // Pulling up cannot fire onLoadMore while load-more stays disabled, so in practice
        // freshData only gets FRESH from the refresh path.
        mSmartFreshLayout.setEnableLoadMore(false);
        mAdapter = new CommonAdapter<RankListBean.DataBean.AllBean>(getActivity(), R.layout.item_rank_list, mList) {
            @Override
            protected void convert(com.zhy.adapter.abslistview.ViewHolder viewHolder, final RankListBean.DataBean.AllBean item, int position) {
                GlideUtils.setJoinPersonImg(viewHolder.getView(R.id.iv_avatar), item.getHead_img());
                // Each row shows saveOne of the raw point string followed by 个赞.
                viewHolder.setText(R.id.tv_credit, UIUtils.saveOne(item.getPoint()) + "个赞");
                viewHolder.setText(R.id.tv_name, item.getTruename());
                viewHolder.setImageResource(R.id.image_view, R.mipmap.icon_mine_like_red);

                // Rows are recycled, so each branch resets both ranking views. That way, medal and
                // number never show together on a reused row.
                switch (position) {
                    // Medals go to the first three positions, whatever getNumber() returns for
                    // those items.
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
                    default:
                        viewHolder.setVisible(R.id.iv_ranking, false);
                        viewHolder.setVisible(R.id.tv_ranking, true);
                        // Pads single digits, so 4 becomes "04" and 23 stays "23".
                        viewHolder.setText(R.id.tv_ranking, (item.getNumber() < 10 ? "0" + item.getNumber() : "" + item.getNumber()));
                        break;
                }

                // The listener is replaced on each bind, so it always carries the id of the item
                // the row currently shows.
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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds all @BindView fields against the root from super; before this call
        // they are null.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound fields are null, and calling unbind again throws
        // IllegalStateException.
        unbinder.unbind();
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
        // The error text is ignored; only EmptyView's error state is shown.
        mEmptyView.showError();
    }

    @Override
    public void showEmptyLoading() {

    }
}
