/*
 * Loads one album list page at a time, 10 items per request for the given id, and tells the view
 * whether to replace or append them. A refresh rewinds the shared page counter to 1. Each request
 * snapshots that counter, and only a code 200 answer moves it forward, so a failure leaves the
 * next request on the same page. Every outcome ends the view's refresh indicator.
 */
package com.syvovan.sanyi.presenter;

import com.syvovan.sanyi.base.BasePresenter;
import com.syvovan.sanyi.bean.Aulm;
import com.syvovan.sanyi.contract.AulmContract;
import com.syvovan.sanyi.httpTools.FreshType;
import com.syvovan.sanyi.httpTools.ISubscriber;
import com.syvovan.sanyi.httpTools.ObservableHelper;
import com.syvovan.sanyi.httpTools.RetrofitHelper;

public class AulmPresenter extends BasePresenter<AulmContract.AulmView> implements AulmContract.AulmImpl {

    /**
     * Next page to request; starts at 1 and after each code 200 follows the page that answer asked for.
     */
    private int page = 1;

    /**
     * Any freshType other than FRESH keeps the stored page, so it asks for the next page.
     */
    @Override
    public void requestImageListData(int freshType, String id) {
        if (isViewAttached()) {
            if (freshType == FreshType.FRESH) {
                page = 1;
            }
            // The page this request asks for decides replace or append and the page after it, whatever loads overlap it.
            final int requestedPage = page;

            ISubscriber<Aulm> subscriber = new ISubscriber<Aulm>() {
                @Override
                public void code200(Aulm t) {
                    // A first page with 0 items shows the empty state and is still passed on as a
                    // FRESH replace with an empty list. Because of the else-if, that case does not
                    // set LoadCompleted(true).
                    if (requestedPage == 1 && t.getData().size() == 0) {
                        getView().showEmpty();
                    } else if (t.getData().size() < 10) {
                        getView().LoadCompleted(true);
                    }

                    if (requestedPage == 1) {
                        getView().freshData(FreshType.FRESH, t.getData());
                    } else {
                        getView().freshData(FreshType.LOAD_MORE, t.getData());
                    }
                    page = requestedPage + 1;
                    getView().freshCompleted();
                }

                @Override
                public void code300(Aulm t) {
                    // The page is not advanced, so a retry asks for the same page.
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
                public void success(Aulm t) {
                    getView().freshCompleted();
                    getView().LoadCompleted(false);
                    getView().hideLoading();
                    getView().onSuccess(t);
                }


            };


            // Here page still equals requestedPage; it goes out as a string, with the page size
            // "10".
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().getOfflineAlbumCallback(page + "", "10", id), getView().bindAutoDispose()).subscribe(subscriber);
        }
    }


}
