/*
 * Loads a commodity's details by shop id and sends its bill request, reporting each outcome to the
 * attached view. Both requests show loading first, and every callback hides it. Details go to
 * freshData. The bill answer is only toasted. A failed request of either kind toasts the error and
 * switches the view to its empty state.
 */
package com.syvovan.sanyi.presenter;

import com.syvovan.sanyi.base.BasePresenter;
import com.syvovan.sanyi.bean.BaseBean;
import com.syvovan.sanyi.bean.CommodityDetailsBean;
import com.syvovan.sanyi.contract.CommodityDetailsContract;
import com.syvovan.sanyi.httpTools.ISubscriber;
import com.syvovan.sanyi.httpTools.ObservableHelper;
import com.syvovan.sanyi.httpTools.RetrofitHelper;

public class CommodityDetailsPresenter extends BasePresenter<CommodityDetailsContract.CommodityDetailsView> implements CommodityDetailsContract.CommodityDetailsImpl {

    /**
     * Does nothing unless a view is attached.
     */
    @Override
    public void requestData(String shop_id) {
        if (isViewAttached()) {
            getView().showLoading();
            ISubscriber<CommodityDetailsBean> subscriber = new ISubscriber<CommodityDetailsBean>() {
                @Override
                public void code200(CommodityDetailsBean t) {
                    // Only the data part of the answer reaches the view.
                    getView().freshData(t.getData());
                    getView().hideLoading();
                }

                @Override
                public void code300(CommodityDetailsBean t) {
                    getView().LoadCompleted(true);
                    // Code 300 sets LoadCompleted(true) and toasts the server message.
                    getView().showToast(t.getMsg());
                    getView().hideLoading();
                }

                @Override
                public void error(String msg, int code) {
                    // Besides the toast, showEmpty replaces the details with the empty state.
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                    getView().showToast(msg);
                    getView().showEmpty();
                }

                @Override
                public void success(CommodityDetailsBean t) {
                    getView().hideLoading();
                    getView().onSuccess(t);
                }
            };

            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().getShopMessageCallback(shop_id), getView().bindAutoDispose()).subscribe(subscriber);
        }
    }

    /**
     * The int shop id is turned into a string for the call, so 42 is sent as "42".
     */
    @Override
    public void shopBill(int shop_id) {
        if (isViewAttached()) {
            getView().showLoading();
            ISubscriber<BaseBean> subscriber = new ISubscriber<BaseBean>() {
                @Override
                public void code200(BaseBean t) {
                    // A successful bill only toasts the server message; the view's data is not
                    // refreshed.
                    getView().showToast(t.getMsg());
                    getView().hideLoading();
                }

                @Override
                public void code300(BaseBean t) {
                    getView().LoadCompleted(true);
                    getView().showToast( t.getMsg());
                    getView().hideLoading();
                }

                @Override
                public void error(String msg, int code) {
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                    getView().showToast(msg);
                    // A failed bill also calls showEmpty, the same view method used when loading
                    // details fails.
                    getView().showEmpty();
                }

                @Override
                public void success(BaseBean t) {
                    // Passes the whole answer to onSuccess after hiding loading.
                    getView().hideLoading();
                    getView().onSuccess(t);
                }
            };

            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().shopBillCallback(shop_id+""), getView().bindAutoDispose()).subscribe(subscriber);
        }
    }



}
