/*
 * Loads one leaderboard in pages of twenty. createdTitle stores the board type and sets the title.
 * requestXueFenData then requests that type for the user id read from preferences, one page at a
 * time. createdTitle must therefore run before the first request; until it does, type is the empty
 * string. page resets on a refresh, advances only on code200, and a short page ends paging.
 */
package com.syvovan.sanyi.presenter;

import com.syvovan.sanyi.base.BasePresenter;
import com.syvovan.sanyi.bean.RankListBean;
import com.syvovan.sanyi.contract.RankContract;
import com.syvovan.sanyi.httpTools.FreshType;
import com.syvovan.sanyi.httpTools.ISubscriber;
import com.syvovan.sanyi.httpTools.ObservableHelper;
import com.syvovan.sanyi.httpTools.RetrofitHelper;
import com.syvovan.sanyi.yds.utils.PreferencesUtils;

/**
 * 排行榜：givecredit 学分榜、rating 人气榜（收到的赞）、time 刻苦榜（学习时长），分页
 */
public class RankPresenter extends BasePresenter<RankContract.RankView> implements RankContract.RankImpl {

    /**
     * 每页条数；返回不足一页即没有更多
     */
    private static final int LIMIT = 20;

    /**
     * 下一次请求的页码，只在 code200 后加一
     */
    private int page = 1;

    /**
     * 榜单类型，由 createdTitle 设定，随请求发送
     */
    private String type = "";

    @Override
    public void createdTitle(String type) {
        // type is stored before the attachment check, so it is kept even when no view is attached
        // to receive the title.
        this.type = type;
        if (!isViewAttached()) {
            return;
        }
        String title = "";
        if ("givecredit".equals(type)) {
            title = "学分榜";
        } else if ("rating".equals(type)) {
            title = "人气榜";
        } else if ("time".equals(type)) {
            title = "刻苦榜";
        }
        getView().createdTitle(title);
    }

    /**
     * 按 createdTitle 设定的类型取榜单，freshType 1 从第一页重新加载，2 加载下一页
     */
    @Override
    public void requestXueFenData(final int freshType) {
        if (!isViewAttached()) {
            return;
        }
        if (freshType == FreshType.FRESH) {
            page = 1;
        }
        ISubscriber<RankListBean> subscriber = new ISubscriber<RankListBean>() {
            @Override
            public void code200(RankListBean t) {
                // The view gets the whole data object, but the empty and paging checks look only
                // at the getAll() list.
                getView().freshData(freshType, t.getData());
                if (freshType == FreshType.FRESH && t.getData().getAll().isEmpty()) {
                    getView().showEmpty();
                } else {
                    getView().showContent();
                }
                // With LIMIT 20, a reply of 20 rows keeps load-more on and moves page from 1 to 2,
                // while 13 rows end paging.
                getView().LoadCompleted(t.getData().getAll().size() < LIMIT);
                page += 1;
                getView().freshCompleted();
            }

            @Override
            public void code300(RankListBean t) {
                // An empty refresh shows the empty layout; an empty load-more only ends paging.
                if (freshType == FreshType.FRESH) {
                    getView().showEmpty();
                }
                getView().LoadCompleted(true);
                getView().freshCompleted();
            }

            @Override
            public void error(String msg, int code) {
                // A failed load-more keeps the shown rows and only toasts; the error screen is
                // shown only on a refresh.
                getView().freshCompleted();
                getView().LoadCompleted(false);
                if (freshType == FreshType.FRESH) {
                    getView().showError(msg);
                }
                getView().showToast(msg);
            }

            @Override
            public void success(RankListBean t) {
                getView().onSuccess(t);
            }
        };
        // The user id is read from preferences under "USER_ID" each time a request is made; page
        // and LIMIT go as strings.
        ObservableHelper.getObservable(RetrofitHelper.resetRetrofit()
                .getRankingListCallback(PreferencesUtils.getString("USER_ID"), type, page + "", LIMIT + ""),
                getView().bindAutoDispose())
                .subscribe(subscriber);
    }
}
