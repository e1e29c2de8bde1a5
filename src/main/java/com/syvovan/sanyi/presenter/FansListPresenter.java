/*
 * Drives a fans-list screen: requestData fetches pages of 20 from the fans endpoint and tells the
 * view whether to replace or append, whether the list is empty and whether more pages remain.
 * addFindFans follows or unfollows one listed user. The page counter is the only state shared
 * between calls; a refresh resets it to 1, and only a code200 answer moves it forward. Each
 * request subscribes with the view's auto-dispose binding and is skipped when no view is attached.
 */
package com.syvovan.sanyi.presenter;

import com.syvovan.sanyi.base.BasePresenter;
import com.syvovan.sanyi.bean.BaseBean;
import com.syvovan.sanyi.bean.FansListBean;
import com.syvovan.sanyi.contract.FansListContract;
import com.syvovan.sanyi.httpTools.FreshType;
import com.syvovan.sanyi.httpTools.ISubscriber;
import com.syvovan.sanyi.httpTools.ObservableHelper;
import com.syvovan.sanyi.httpTools.RetrofitHelper;

/**
 * Pages through the fans list and toggles following; each answer decides replace or append and
 * the next page from the page its request asked for, so overlapping requests don't skip a page.
 */
public class FansListPresenter extends BasePresenter<FansListContract.FansListView> implements  FansListContract.FansListImpl {

    /**
     * Next page to fetch, counted from 1. A code300 or error answer leaves it unchanged, so the
     * next load-more asks for the same page again.
     */
    private int page = 1;

    @Override
    public void requestData(int freshType) {
        if (!isViewAttached()) {
            return;
        }
        if (freshType == FreshType.FRESH) {
            page = 1;
        }
        // The callbacks read this captured copy, not the field, when they decide replace or append
        // and compute the next page.
        final int requestedPage = page;
        ISubscriber<FansListBean> subscriber = new ISubscriber<FansListBean>() {
            @Override
            public void code200(FansListBean t) {
                // The requested page 1 replaces the list and a later page appends to it.
                if (requestedPage == 1) {
                    getView().freshData(FreshType.FRESH,t.getData());
                } else {
                    getView().freshData(FreshType.LOAD_MORE,t.getData());
                }
                // Only an empty first page shows the empty state. A page with fewer than 20 rows,
                // the page size sent in the request, counts as the last one: 7 rows on page 3 ends
                // loading, while exactly 20 rows leaves load-more open.
                if (requestedPage == 1 && t.getData().size() == 0) {
                    getView().showEmpty();
                } else if (t.getData().size() < 20) {
                    getView().hideEmplView();
                    getView().LoadCompleted(true);
                } else {
                    getView().hideEmplView();
                    getView().LoadCompleted(false);
                }
                // Advances from the page this request asked for, not from the current field. An
                // answer to page 2 sets page to 3 whatever other requests did meanwhile.
                page = requestedPage + 1;
                getView().freshCompleted();
            }

            @Override
            public void code300(FansListBean t) {
                getView().freshCompleted();
                getView().LoadCompleted(false);
                getView().showToast(t.getMsg());
            }

            @Override
            public void error(String msg, int code) {
                getView().freshCompleted();
                getView().LoadCompleted(false);
                getView().hideLoading();
                getView().showToast(msg);
            }

            @Override
            public void success(FansListBean t) {
                getView().freshCompleted();
                getView().LoadCompleted(false);
                getView().hideLoading();
                getView().onSuccess(t);
            }
        };
        // The field page is read here rather than requestedPage. Both hold the same value, because
        // nothing runs between the capture and this call.
        ObservableHelper.getObservable(RetrofitHelper.
                resetRetrofit().getFansListCallback(page+"","20"), getView().bindAutoDispose())
                .subscribe(subscriber);
    }

    /**
     * Follows or unfollows follow_userid according to like. On code200 the view gets "1" for "add"
     * and "0" for any other value, together with position, the row to update.
     */
    public void addFindFans(String follow_userid, final String like,final int position) {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoading();

        ISubscriber<BaseBean> subscriber = new ISubscriber<BaseBean>() {
            @Override
            public void code200(BaseBean t) {
                getView().addFindFans("add".equals(like)?"1":"0",position);
                getView().hideLoading();
            }

            @Override
            public void code300(BaseBean t) {
                getView().LoadCompleted(true);
                getView().showToast(t.getMsg());
                getView().hideLoading();
            }

            @Override
            public void error(String msg, int code) {
                getView().LoadCompleted(true);
                getView().hideLoading();
                getView().showToast(msg);
            }

            @Override
            public void success(BaseBean t) {
                getView().hideLoading();
                getView().onSuccess(t);
            }
        };

        ObservableHelper.getObservable(RetrofitHelper.
                resetRetrofit().addFindFansCallback(follow_userid,like), getView().bindAutoDispose())
                .subscribe(subscriber);
    }

}
