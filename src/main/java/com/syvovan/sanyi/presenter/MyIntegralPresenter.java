/*
 * Backs the credit, points and received-likes pages. Each of the three request methods resets the
 * page counter on a refresh, builds its own Retrofit call for that page with LIMIT rows, and hands
 * it to requestList, which turns the reply into the view's list, empty, error and load-more
 * states. All three list kinds share the single page field, so a view should keep to one kind
 * between refreshes. requestShoppingOpen is a separate one-off query whose result goes to
 * isOpenShopping, and createdTitle maps the type string to a page title.
 */
package com.syvovan.sanyi.presenter;

import com.syvovan.sanyi.base.BasePresenter;
import com.syvovan.sanyi.bean.PointListBean;
import com.syvovan.sanyi.bean.ShoppingOpenBean;
import com.syvovan.sanyi.contract.MyIntegralContract;
import com.syvovan.sanyi.httpTools.FreshType;
import com.syvovan.sanyi.httpTools.ISubscriber;
import com.syvovan.sanyi.httpTools.ObservableHelper;
import com.syvovan.sanyi.httpTools.RetrofitHelper;
import com.syvovan.sanyi.ui.person.fragment.PersonFragment;

import io.reactivex.Observable;

/**
 * 我的学分 / 我的积分 / 我收到的赞：分页记录与总数，积分商城是否开放
 */
public class MyIntegralPresenter extends BasePresenter<MyIntegralContract.MyIntegralView>
        implements MyIntegralContract.MyIntegralImpl {

    /**
     * 每页条数；返回不足一页即没有更多
     */
    private static final int LIMIT = 10;

    /**
     * 下一次请求的页码，只在 code200 后加一
     */
    private int page = 1;

    /**
     * type 为 PersonFragment 的 MyCredit、MyIntegral 或 ReceiveLike
     */
    @Override
    public void createdTitle(String type) {
        if (!isViewAttached()) {
            return;
        }
        // An unmatched type leaves the title as an empty string.
        String title = "";
        if (PersonFragment.MyCredit.equals(type)) {
            title = "我的学分";
        } else if (PersonFragment.MyIntegral.equals(type)) {
            title = "我的积分";
        } else if (PersonFragment.ReceiveLike.equals(type)) {
            title = "我收到的赞";
        }
        getView().createdTitle(title);
    }

    /**
     * 学分记录，freshType 1 从第一页重新加载，2 加载下一页
     */
    @Override
    public void requestCreditData(int freshType) {
        // A refresh restarts at page 1. Load more keeps the page left by the last code200, so a
        // failed load-more asks for the same page again.
        if (freshType == FreshType.FRESH) {
            page = 1;
        }
        // page and LIMIT are sent as strings, for example "1" and "10" on a refresh.
        requestList(freshType, RetrofitHelper.resetRetrofit().getGiveListCallback(page + "", LIMIT + ""));
    }

    /**
     * 收到的赞（总数 rating 与记录），同样交给 freshIntegralData
     */
    @Override
    public void requestLikesData(int freshType) {
        if (freshType == FreshType.FRESH) {
            page = 1;
        }
        requestList(freshType, RetrofitHelper.resetRetrofit().ratingAllListCallback(page + "", LIMIT + ""));
    }

    /**
     * 积分记录（我的积分页）
     */
    public void requestIntegralData(int freshType) {
        if (freshType == FreshType.FRESH) {
            page = 1;
        }
        requestList(freshType, RetrofitHelper.resetRetrofit().pointListCallback(page + "", LIMIT + ""));
    }

    /**
     * 查询积分商城是否开放，结果交给 isOpenShopping
     */
    public void requestShoppingOpen() {
        if (!isViewAttached()) {
            return;
        }
        // Only code200 and error act here; a code300 reply or the success hook leaves the view
        // unchanged.
        ISubscriber<ShoppingOpenBean> subscriber = new ISubscriber<ShoppingOpenBean>() {
            @Override
            public void code200(ShoppingOpenBean t) {
                getView().isOpenShopping(t.getData());
            }

            @Override
            public void code300(ShoppingOpenBean t) {

            }

            @Override
            public void error(String msg, int code) {
                getView().showToast(msg);
            }

            @Override
            public void success(ShoppingOpenBean t) {

            }
        };
        ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().getObjectMessageCallback(),
                getView().bindAutoDispose())
                .subscribe(subscriber);
    }

    /**
     * 三种记录的回复结构相同（总数 + list），列表与总数都交给 freshIntegralData
     */
    private void requestList(final int freshType, Observable<PointListBean> observable) {
        // With no view attached nothing is subscribed, so no request is made and page is
        // untouched.
        if (!isViewAttached()) {
            return;
        }
        // freshType is captured as final, so each reply is applied as the refresh or load-more it
        // was requested as.
        ISubscriber<PointListBean> subscriber = new ISubscriber<PointListBean>() {
            @Override
            public void code200(PointListBean t) {
                // The whole data object goes to the view first, so it gets the total and the list
                // even when the list is empty.
                getView().freshIntegralData(freshType, t.getData());
                // The empty layout appears only for an empty first page; an empty load-more page
                // keeps the content and just ends paging through the size check below.
                if (freshType == FreshType.FRESH && t.getData().getList().isEmpty()) {
                    getView().showEmpty();
                } else {
                    getView().showContent();
                }
                // With LIMIT 10, a reply of 7 rows calls LoadCompleted(true) and ends paging,
                // while a full 10 rows calls LoadCompleted(false) and the next load-more asks for
                // the following page.
                getView().LoadCompleted(t.getData().getList().size() < LIMIT);
                // page advances only here, so after code300 or error it still points at the page
                // that was not received.
                page += 1;
                getView().freshCompleted();
            }

            @Override
            public void code300(PointListBean t) {
                // 没有数据：第一页显示空布局，之后的页表示没有更多
                if (freshType == FreshType.FRESH) {
                    getView().showEmpty();
                }
                // code300 ends paging and leaves page as it was.
                getView().LoadCompleted(true);
                getView().freshCompleted();
            }

            @Override
            public void error(String msg, int code) {
                // LoadCompleted(false) keeps load-more available for a retry. The error layout
                // replaces the list only on a refresh, so a failed load-more keeps the loaded rows
                // and just shows the toast.
                getView().freshCompleted();
                getView().LoadCompleted(false);
                if (freshType == FreshType.FRESH) {
                    getView().showError(msg);
                }
                getView().showToast(msg);
            }

            @Override
            public void success(PointListBean t) {
                // The raw bean is also forwarded to the view's onSuccess.
                getView().onSuccess(t);
            }
        };
        ObservableHelper.getObservable(observable, getView().bindAutoDispose())
                .subscribe(subscriber);
    }
}
