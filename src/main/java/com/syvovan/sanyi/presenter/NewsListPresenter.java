/*
 * Shows one type of message list, ten rows per page, and marks every message of a type as read.
 * requestData resets page on a refresh, opens the loading dialog and requests that page for the
 * given type. Its reply handlers tell a refresh from load-more by looking at page itself rather
 * than at freshType, and they advance page after a code200. allRead sends the mark-all call and
 * passes the server's code and message to allReadMsg. Both methods close the loading dialog only
 * from their success and error handlers.
 */
package com.syvovan.sanyi.presenter;

import com.syvovan.sanyi.base.BasePresenter;
import com.syvovan.sanyi.bean.BaseBean;
import com.syvovan.sanyi.bean.NewsBean;
import com.syvovan.sanyi.contract.NewsListContract;
import com.syvovan.sanyi.httpTools.FreshType;
import com.syvovan.sanyi.httpTools.ISubscriber;
import com.syvovan.sanyi.httpTools.ObservableHelper;
import com.syvovan.sanyi.httpTools.RetrofitHelper;
import com.syvovan.sanyi.ui.person.activity.NewsActivity;

/**
 * Messages of one kind (notices, training, course, task), 10 per page, and marking them all read.
 */
public class NewsListPresenter extends BasePresenter<NewsListContract.NewsListView> implements NewsListContract.NewsListImpl {

    /**
     * Next page to request; back to 1 on a refresh, advanced after each code 200.
     */
    private int page = 1;

    /**
     * 标题随消息类型
     */
    @Override
    public void createdTitle(String type) {
        // Any type that matches none of the constants keeps the generic title.
        String title = "消息通知";
        if (NewsActivity.GONGGAO.equals(type)) {
            title = "通知公告";
        } else if (NewsActivity.PEIXUN.equals(type)) {
            title = "培训通知";
        } else if (NewsActivity.KECHENG.equals(type)) {
            title = "课程通知";
        } else if (NewsActivity.RENWU.equals(type)) {
            title = "任务通知";
        }
        getView().createdTitle(title);
    }

    /**
     * Whether the next requests show the loading dialog.
     */
    @Override
    public void isLoading(boolean loading) {
        getView().isShow(loading);
    }

    @Override
    public void requestData(final int freshType, String type) {
        if (!isViewAttached()) {
            return;
        }
        // 1 = refresh, 2 = load more
        if (freshType == FreshType.FRESH) {
            page = 1;
        }
        // This dialog is closed by hideLoading in success or error, not in code200 or code300.
        getView().showLoading();

        ISubscriber<NewsBean> subscriber = new ISubscriber<NewsBean>() {
            @Override
            public void code200(NewsBean t) {
                getView().showContent();
                // The mode comes from page. Page 1 is passed as FRESH and any later page as
                // LOAD_MORE; for example, after two successful pages page is 3, so the next reply
                // is passed as LOAD_MORE.
                getView().freshData(page == 1 ? FreshType.FRESH : FreshType.LOAD_MORE, t.getData());
                // An empty first page shows the empty view; a page under 10 means no more data.
                if (page == 1 && t.getData().size() == 0) {
                    getView().showEmpty();
                } else {
                    getView().LoadCompleted(t.getData().size() < 10);
                }
                // page advances only on code 200, so a failed load-more repeats the same page next
                // time.
                page += 1;
            }

            @Override
            public void code300(NewsBean t) {
                // A code300 on page 1 shows the empty view; on a later page it only ends paging.
                if (page == 1) {
                    getView().showEmpty();
                }
                getView().LoadCompleted(true);
            }

            @Override
            public void error(String msg, int code) {
                // Every failure shows the error view, a failed load-more included, and leaves
                // load-more enabled.
                getView().freshCompleted();
                getView().LoadCompleted(false);
                getView().hideLoading();
                getView().showError(msg);
                getView().showToast(msg);
            }

            @Override
            public void success(NewsBean t) {
                // freshCompleted and hideLoading run here for a normal reply, and in error for a
                // failed one.
                getView().freshCompleted();
                getView().hideLoading();
            }
        };

        // The page size is fixed at "10" and must match the < 10 check in code200.
        ObservableHelper.getObservable(RetrofitHelper.resetRetrofit()
                .getNoticeListCallback(type, page + "", "10"), getView().bindAutoDispose())
                .subscribe(subscriber);
    }

    /**
     * The view gets the server's code and msg, whatever the code.
     */
    @Override
    public void allRead(String type) {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoading();

        ISubscriber<BaseBean> subscriber = new ISubscriber<BaseBean>() {
            @Override
            public void code200(BaseBean t) {
                // A code200 also shows the server message as a toast, on top of the code and
                // message that success passes to allReadMsg.
                getView().showToast(t.getMsg());
            }

            @Override
            public void code300(BaseBean t) {

            }

            @Override
            public void error(String msg, int code) {
                getView().hideLoading();
                getView().showToast(msg);
            }

            @Override
            public void success(BaseBean t) {
                getView().hideLoading();
                // t is checked for null before its code and message are read.
                if (t != null) {
                    getView().allReadMsg(t.getCode(), t.getMsg());
                }
            }
        };

        ObservableHelper.getObservable(RetrofitHelper.resetRetrofit()
                .editAllMessageStatusCallback(type), getView().bindAutoDispose())
                .subscribe(subscriber);
    }
}
