/*
 * Drives a paged course list plus the sort and filter options shown with it. requestData stores
 * the chosen tags and order in fields and resets page to 1 on refresh. After a code200 response it
 * replaces or appends the view's data and advances page, so the next load-more asks for the
 * following page. createdPaiXuData converts order entries into DrogBean items kept in paixuList,
 * while createdShaixuanData passes the tag data through. All three requests go through
 * RetrofitHelper.resetRetrofit() and ObservableHelper with the view's bindAutoDispose().
 */
package com.syvovan.sanyi.presenter;

import android.util.Log;

import com.syvovan.sanyi.base.BasePresenter;
import com.syvovan.sanyi.bean.CourseBean;
import com.syvovan.sanyi.bean.CustomerBean;
import com.syvovan.sanyi.bean.DrogBean;
import com.syvovan.sanyi.bean.OrderBean;
import com.syvovan.sanyi.contract.CourseContract;
import com.syvovan.sanyi.httpTools.FreshType;
import com.syvovan.sanyi.httpTools.ISubscriber;
import com.syvovan.sanyi.httpTools.ObservableHelper;
import com.syvovan.sanyi.httpTools.RetrofitHelper;

import java.util.ArrayList;
import java.util.List;

public class CoursePresenter extends BasePresenter<CourseContract.CourseView> implements CourseContract.CourseImpl {
    /**
     * Next page to request, starting at 1; it only moves forward after a code200 response, so a
     * request that ends in code300 or error asks for the same page again next time.
     */
    private int page = 1;
    /**
     * Last filter tags and sort order given to requestData, sent as the request's filter and order
     * arguments.
     */
    private String shaixuan = "";
    private String paixu = "";

    private List<DrogBean> paixuList = new ArrayList<>();
    private List<DrogBean> shuaixuanList;

    public CoursePresenter(){
        paixuList = new ArrayList<>();
        shuaixuanList = new ArrayList<>();
    }

    @Override
    public void requestData( final int freshType,String search, String tags, String order,int is_broadcast) {
        // The tags and order are stored even when no view is attached, so they are kept although
        // no request is made.
        shaixuan = tags;
        paixu = order;
        if (isViewAttached()) {
            // 1 = refresh, 2 = load more
            if (freshType == FreshType.FRESH) page = 1;
            getView().showLoading();
            //定义回调
            ISubscriber<CourseBean> subscriber = new ISubscriber<CourseBean>() {
                @Override
                public void success(CourseBean bean) {
                    getView().freshCompleted();
                    getView().hideLoading();
                    getView().onSuccess(bean);
                    getView().LoadCompleted(true);
                }

                @Override
                public void code200(CourseBean bean) {
                    // A refresh replaces the list and a load-more appends to it; either way page
                    // then advances by one, e.g. from 1 to 2 after the first refresh.
                    if (freshType == FreshType.FRESH) {
                        getView().freshData(FreshType.FRESH, bean.getData());
                    } else {
                        getView().freshData(FreshType.LOAD_MORE, bean.getData());
                    }
                    getView().LoadCompleted(true);
                    page += 1;
                }

                @Override
                public void code300(CourseBean bean) {
                    // code300 only shows the empty state, and page does not advance.
                    getView().showEmpty();
                }


                @Override
                public void error(String msg, int code) {
                    getView().freshCompleted();
                    getView().hideLoading();
                    getView().onError(msg,code);
                    getView().LoadCompleted(true);
                }
            };

            // Requests a page size of "10", passed as a string, along with search, the stored tags
            // and order, and is_broadcast.
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit()
                    .courseListCallback(search, shaixuan, paixu, page, "10",is_broadcast), getView().bindAutoDispose()).subscribe(subscriber);
        }

    }

    /**
     * Fetches the order options into the sort list (paixuList). It does not check that a view is
     * attached.
     */
    @Override
    public void createdPaiXuData() {
        ISubscriber<OrderBean> subscriber = new ISubscriber<OrderBean>() {
            @Override
            public void success(OrderBean bean) {

                getView().onSuccess(bean);
            }

            @Override
            public void code200(OrderBean bean) {
                Log.i(BasePresenter.TAG, "code200: ");
                // The list is cleared first so repeated calls don't stack duplicate options; if
                // the response has null or no data, the view still receives the empty list. For
                // two entries the list ends with two DrogBeans, each with the entry's value as id
                // and its name as text, in response order.
                if (!paixuList.isEmpty()) paixuList.clear();
                if(bean.getData() !=null && bean.getData().size()>0) {
                    for (int i = 0; i < bean.getData().size(); i++) {
                        DrogBean drogBean = new DrogBean();
                        drogBean.setId(bean.getData().get(i).getValue());
                        drogBean.setText(bean.getData().get(i).getName());
                        paixuList.add(drogBean);
                    }
                }
                getView().syncPaixuData(paixuList);

            }

            @Override
            public void code300(OrderBean bean) {
                getView().showEmpty();
            }

            @Override
            public void error(String msg, int code) {
                getView().showError(msg);
            }
        };

        ObservableHelper.getObservable(RetrofitHelper.resetRetrofit()
                .getOrderDataCallback(), getView().bindAutoDispose()).subscribe(subscriber);

    }

    /**
     * Fetches the course tags for the filter. The data goes straight to the view without
     * conversion, and the view-attached check is skipped here too.
     */
    @Override
    public void createdShaixuanData() {
        ISubscriber<CustomerBean> subscriber = new ISubscriber<CustomerBean>() {
            @Override
            public void success(CustomerBean bean) {
                getView().onSuccess(bean);

            }

            @Override
            public void code200(CustomerBean bean) {

                getView().syncShuaiXuanData(bean.getData());
            }

            @Override
            public void code300(CustomerBean bean) {
                getView().showEmpty();
            }

            @Override
            public void error(String msg, int code) {
                getView().showError(msg);

            }
        };
        ObservableHelper.getObservable(RetrofitHelper.resetRetrofit()
                .getCourseTagsCallback(), getView().bindAutoDispose()).subscribe(subscriber);

    }



}
