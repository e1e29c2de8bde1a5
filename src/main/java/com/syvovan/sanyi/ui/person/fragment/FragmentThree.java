/*
 * Shows a ranking list of people with their hour totals, plus a header row for the signed-in user.
 * initView builds the list adapter and asks RankPresenter for the first page with FreshType.FRESH.
 * freshData takes the answer, fills the shared mList and the header views, and redraws.
 * Pull-to-refresh and taps on the empty view send the same request again. Avatar taps, in the
 * header or on a row, open FindMyActivity with the chosen user's id under USER_ID.
 */
package com.syvovan.sanyi.ui.person.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

public class FragmentThree extends BaseFragement<RankPresenter> implements RankContract.RankView {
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
     * The adapter is built over the same mList instance, so freshData edits mList in place and
     * notifies it instead of creating a new adapter.
     */
    private CommonAdapter<RankListBean.DataBean.AllBean> mAdapter;
    private List<RankListBean.DataBean.AllBean> mList;
    private QMUITipDialog mDialog;
    Unbinder unbinder;

    public static FragmentThree newInstance() {
        return new FragmentThree();
    }

    @Override
    protected void createdPresenter() {
        // attachView hands this fragment to the presenter as its RankView; the RankView methods
        // below are the callbacks it can reach.
        mPersenter = new RankPresenter();
        mPersenter.attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank_list;
    }


    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // initAdapter has to run before the request below, because it creates mList and mAdapter,
        // and freshData writes to both when the answer arrives.
        initAdapter();
        // Passes the "time" key; FragmentTwo passes "rating" to the same presenter type.
        mPersenter.createdTitle("time");

        mPersenter.requestXueFenData(FreshType.FRESH);

        // A tap on the empty or error view sends the same first-page request as a pull-down
        // refresh.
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
                // The header avatar opens the signed-in user's profile, with the id read from
                // preferences under USER_ID; list avatars put the row's own id under the same key.
                bundle.putString("USER_ID", PreferencesUtils.getString("USER_ID"));

                Intent intent = new Intent(getActivity(), FindMyActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void initAdapter() {
        mList = new ArrayList<>();
        // Load-more is switched off, so while it stays off, pulling up never reaches the
        // onLoadMore handler set in initView.
        mSmartFreshLayout.setEnableLoadMore(false);
        mAdapter = new CommonAdapter<RankListBean.DataBean.AllBean>(getActivity(), R.layout.item_rank_list, mList) {
            @Override
            protected void convert(com.zhy.adapter.abslistview.ViewHolder viewHolder, final RankListBean.DataBean.AllBean item, int position) {
                GlideUtils.setJoinPersonImg(viewHolder.getView(R.id.iv_avatar), item.getHead_img());
                // Commas in the point string become dots before saveOne, so "12,5" is passed on as
                // "12.5"; the result gets the 小时 suffix.
                String itemPoint = item.getPoint().replace(",", ".");
                viewHolder.setText(R.id.tv_credit, UIUtils.saveOne(itemPoint) + "小时");
                viewHolder.setText(R.id.tv_name, item.getTruename());
                viewHolder.setImageResource(R.id.image_view, R.mipmap.icon_mine_hour);
                // ListView reuses row views, so every branch sets the visibility of both
                // iv_ranking and tv_ranking. Otherwise a row last drawn at position 0 and reused
                // at position 5 would keep its medal image.
                switch (position) {
                    // The first three positions get medal images chosen by list position, not by
                    // item.getNumber().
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
                        // Numbers below 10 get a leading zero, so 7 shows as "07" and 12 as "12".
                        viewHolder.setText(R.id.tv_ranking, (item.getNumber() < 10 ? "0" + item.getNumber() : "" + item.getNumber()));
                        break;
                }

                // The listener is set again on every bind, so a reused row opens the profile of
                // the item it now shows, not the one it held before.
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
    public void onError(String msg, int code) {
        ToastUtils.showShort(msg);
    }

    @Override
    public <D> void onSuccess(D data) {

    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        // Returns an RxLifecycle transformer tied to this fragment, so streams the presenter wraps
        // with it end along with the fragment.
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
        // FRESH replaces the rows and any other type appends. With 20 rows shown, a FRESH answer
        // of 20 leaves 20 rows, and a LOAD_MORE answer of 10 leaves 30.
        if (freshType == FreshType.FRESH) {
            mList.clear();
        }
        mList.addAll(data.getAll());
        mAdapter.notifyDataSetChanged();

        mTvMyRaking.setText(data.getSelf().getNumber());
        // Same comma-to-dot swap as the list rows, applied to the signed-in user's own points.
        String itemPoint = data.getSelf().getPoint().replace(",", ".");
        mTvMyCredit.setText(UIUtils.saveOne(itemPoint) + "小时");
        GlideUtils.setJoinPersonImg(mIvAvatar, data.getSelf().getHead_img());
        mIvMineIcon.setImageResource(R.mipmap.icon_mine_hour);
    }

    @Override
    public void freshCompleted() {
        // Only the refresh indicator is finished here; LoadCompleted below does nothing.
        mSmartFreshLayout.finishRefresh();
    }

    @Override
    public void LoadCompleted(boolean finish) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView returns the root view. ButterKnife then fills every @BindView field
        // from it, and those fields stay null until this call.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here on the view fields are null, and a second unbind throws IllegalStateException.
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
        // The message text is not used; EmptyView just switches to its error state.
        mEmptyView.showError();
    }

    @Override
    public void showEmptyLoading() {

    }
}
