/*
 * Loads the user's collected courses a page at a time, optionally filtered by kw, and removes
 * single entries. requestData shares the page field across calls: a refresh resets it to 1, each
 * code200 advances it, and a load more uses whatever it holds. The user id is read from
 * preferences under "USER_ID" on each request. delcourse removes the row at position only after
 * code200.
 */
package com.syvovan.sanyi.presenter;

import com.syvovan.sanyi.base.BasePresenter;
import com.syvovan.sanyi.bean.BaseBean;
import com.syvovan.sanyi.bean.CollectionListBean;
import com.syvovan.sanyi.contract.MyCollectionContract;
import com.syvovan.sanyi.httpTools.FreshType;
import com.syvovan.sanyi.httpTools.ISubscriber;
import com.syvovan.sanyi.httpTools.ObservableHelper;
import com.syvovan.sanyi.httpTools.RetrofitHelper;
import com.syvovan.sanyi.yds.utils.PreferencesUtils;

import java.util.ArrayList;

/**
 * 我的收藏：分页加载（可带搜索词）与取消收藏
 */
public class MyCollectionPresenter extends BasePresenter<MyCollectionContract.MyCollectionView>
        implements MyCollectionContract.MyCollectionImpl {

    /**
     * 每页条数；返回不足一页即没有更多
     */
    private static final int LIMIT = 10;

    /**
     * 下一次请求的页码，只在 code200 后加一
     */
    private int page = 1;

    /**
     * freshType 1 从第一页重新加载，2 加载下一页
     */
    @Override
    public void requestData(final int freshType, String kw) {
        if (!isViewAttached()) {
            return;
        }
        if (freshType == FreshType.FRESH) {
            page = 1;
        }
        ISubscriber<CollectionListBean> subscriber = new ISubscriber<CollectionListBean>() {
            @Override
            public void code200(CollectionListBean t) {
                getView().freshData(freshType, t.getData());
                // The empty layout shows only for an empty first page. An empty later page hides
                // it, because earlier rows are still listed.
                if (freshType == FreshType.FRESH && t.getData().isEmpty()) {
                    getView().showEmpty();
                } else {
                    getView().hideEmpty();
                }
                // Example: 7 rows against LIMIT 10 gives true, with no more to load. Exactly 10
                // rows gives false, so one more request is made, which may come back empty or as
                // code300.
                getView().LoadCompleted(t.getData().size() < LIMIT);
                // Advanced on every code200, a short page included.
                page += 1;
                getView().freshCompleted();
            }

            @Override
            public void code300(CollectionListBean t) {
                // 没有数据：第一页清空列表并显示空布局，之后的页表示没有更多
                if (freshType == FreshType.FRESH) {
                    getView().freshData(FreshType.FRESH, new ArrayList<CollectionListBean.DataBean>());
                    getView().showEmpty();
                }
                getView().LoadCompleted(true);
                getView().freshCompleted();
            }

            @Override
            public void error(String msg, int code) {
                getView().freshCompleted();
                // page was not advanced, so a retry asks for the same page.
                getView().LoadCompleted(false);
                getView().showToast(msg);
            }

            @Override
            public void success(CollectionListBean t) {
                // onSuccess receives the whole bean; the list itself is handled in code200 and
                // code300.
                getView().onSuccess(t);
            }
        };
        // kw is passed as given; page and LIMIT are sent as strings.
        ObservableHelper.getObservable(RetrofitHelper.resetRetrofit()
                .getCollectionListCallback(PreferencesUtils.getString("USER_ID"), kw, page + "", LIMIT + ""),
                getView().bindAutoDispose())
                .subscribe(subscriber);
    }

    /**
     * 取消收藏第 position 项的课程，成功后由 changeCollection(position) 移除该行
     */
    public void delcourse(int courseId, final int position) {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoading();
        ISubscriber<BaseBean> subscriber = new ISubscriber<BaseBean>() {
            @Override
            public void code200(BaseBean t) {
                // hideLoading also runs in every other handler; only code200 removes the row.
                getView().hideLoading();
                getView().changeCollection(position);
            }

            @Override
            public void code300(BaseBean t) {
                getView().hideLoading();
                getView().showToast(t.getMsg());
            }

            @Override
            public void error(String msg, int code) {
                getView().hideLoading();
                getView().showToast(msg);
            }

            @Override
            public void success(BaseBean t) {
                getView().hideLoading();
            }
        };
        // Removal uses the course collection call with the fixed type "del", after courseId is
        // turned into a string.
        ObservableHelper.getObservable(RetrofitHelper.resetRetrofit()
                .courseCollectionCallback(courseId + "", "del"), getView().bindAutoDispose())
                .subscribe(subscriber);
    }
}
