/*
 * Feeds the points mall page with a banner list and a product list paged ten at a time.
 * requestBannerData keeps no page state, and on code300 it sends an empty list.
 * requestCommodityData resets page on a refresh and advances it after each code200. It reports
 * only through freshIntegralData and LoadCompleted and never switches the view to an empty or
 * error layout; an empty refresh sends an empty product list instead.
 */
package com.syvovan.sanyi.presenter;

import com.syvovan.sanyi.base.BasePresenter;
import com.syvovan.sanyi.bean.MallBannerListBean;
import com.syvovan.sanyi.bean.ShopListBean;
import com.syvovan.sanyi.contract.ShoppingMallContract;
import com.syvovan.sanyi.httpTools.FreshType;
import com.syvovan.sanyi.httpTools.ISubscriber;
import com.syvovan.sanyi.httpTools.ObservableHelper;
import com.syvovan.sanyi.httpTools.RetrofitHelper;

import java.util.ArrayList;

/**
 * 积分商城：轮播图与商品列表（分页）
 */
public class ShoppingMallPresenter extends BasePresenter<ShoppingMallContract.ShoppingMallView>
        implements ShoppingMallContract.ShoppingMallImpl {

    /**
     * 每页条数；返回不足一页即没有更多
     */
    private static final int LIMIT = 10;

    /**
     * 下一次请求的页码，只在 code200 后加一
     */
    private int page = 1;

    @Override
    public void requestBannerData() {
        if (!isViewAttached()) {
            return;
        }
        ISubscriber<MallBannerListBean> subscriber = new ISubscriber<MallBannerListBean>() {
            @Override
            public void code200(MallBannerListBean t) {
                getView().freshBannerData(t.getData());
            }

            @Override
            public void code300(MallBannerListBean t) {
                // 没有轮播图时隐藏轮播
                getView().freshBannerData(new ArrayList<MallBannerListBean.DataBean>());
            }

            @Override
            public void error(String msg, int code) {
                // A failed banner call only toasts and sends no new banner list.
                getView().showToast(msg);
            }

            @Override
            public void success(MallBannerListBean t) {

            }
        };
        ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().getBannerCallback(),
                getView().bindAutoDispose())
                .subscribe(subscriber);
    }

    /**
     * 商品列表，freshType 1 从第一页重新加载，2 加载下一页
     */
    @Override
    public void requestCommodityData(final int freshType) {
        if (!isViewAttached()) {
            return;
        }
        if (freshType == FreshType.FRESH) {
            // A refresh restarts at page 1; load-more keeps the page left by the last code200.
            page = 1;
        }
        ISubscriber<ShopListBean> subscriber = new ISubscriber<ShopListBean>() {
            @Override
            public void code200(ShopListBean t) {
                // freshType is passed through so the view can tell a refresh from a load-more.
                getView().freshIntegralData(freshType, t.getData());
                // For example, 10 items keep load-more on and move page from 1 to 2, while 4 items
                // end paging.
                getView().LoadCompleted(t.getData().size() < LIMIT);
                page += 1;
                getView().freshCompleted();
            }

            @Override
            public void code300(ShopListBean t) {
                // A refresh that finds nothing still calls freshIntegralData, with an empty list;
                // an empty load-more only ends paging.
                if (freshType == FreshType.FRESH) {
                    getView().freshIntegralData(FreshType.FRESH, new ArrayList<ShopListBean.DataBean>());
                }
                getView().LoadCompleted(true);
                getView().freshCompleted();
            }

            @Override
            public void error(String msg, int code) {
                getView().freshCompleted();
                // Load-more stays enabled after an error so the same page can be tried again, and
                // no error layout is shown.
                getView().LoadCompleted(false);
                getView().showToast(msg);
            }

            @Override
            public void success(ShopListBean t) {
                getView().onSuccess(t);
            }
        };
        ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().getShopListCallback(page + "", LIMIT + ""),
                getView().bindAutoDispose())
                .subscribe(subscriber);
    }
}
