/*
 * Backs a feedback form: it supplies the title text, checks that feedback text was entered, sends
 * the text with a list of image strings encoded as one JSON value, and uploads chosen images one
 * request at a time. Uploaded image URLs reach the view through refreshImage. The upload chain
 * keeps its callback in a field so each answer can start the next upload.
 */
package com.syvovan.sanyi.presenter;

import android.text.TextUtils;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.base.BasePresenter;
import com.syvovan.sanyi.bean.BaseBean;
import com.syvovan.sanyi.bean.UpHeadRespBean;
import com.syvovan.sanyi.contract.FeedbackContract;
import com.syvovan.sanyi.httpTools.ISubscriber;
import com.syvovan.sanyi.httpTools.ObservableHelper;
import com.syvovan.sanyi.httpTools.RetrofitHelper;
import com.syvovan.sanyi.utils.JsonUtils;
import com.syvovan.sanyi.utils.UIUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedbackPresenter  extends BasePresenter<FeedbackContract.FeedbackView>
        implements FeedbackContract.FeedBackImpl {

    /**
     * Held as a field so the upload callback can pass itself to the next uploadOneFile call. Each
     * uploadFile call replaces it.
     */
    ISubscriber<UpHeadRespBean> subscriber;



    @Override
    public void update() {


    }

    @Override
    public void createdTitle() {
        getView().createdTitle(UIUtils.getString(R.string.feedback_title));
    }

    /**
     * Only the text decides the result: null or empty content (TextUtils.isEmpty) yields false
     * plus a toast, and anything else yields true.
     */
    @Override
    public boolean canSubmitFeedBack(String content, List<String> imgs) {
        boolean res = true;
        if (TextUtils.isEmpty(content)) {
            res = false;
            getView().showToast(UIUtils.getString(R.string.please_input_feedback_content));
        }
        return res;
    }

    @Override
    public void submitFeedBack(String content, List<String> imgs) {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoading();

        ISubscriber<BaseBean> subscriber = new ISubscriber<BaseBean>() {
            @Override
            public void code200(BaseBean t) {
                getView().showToast(t.getMsg());
                getView().close();
            }

            @Override
            public void code300(BaseBean t) {

            }

            @Override
            public void code400(BaseBean t) {
                getView().showToast(t.getMsg());
            }

            @Override
            public void error(String msg, int code) {
                getView().showToast(msg);
                getView().hideLoading();
            }

            @Override
            public void success(BaseBean t) {
                getView().hideLoading();
            }
        };

        // imgs goes to the server as a single JSON string built by JsonUtils.x2json, not as
        // separate fields.
        ObservableHelper.getObservable(RetrofitHelper
                .resetRetrofit()
                .sendFeedback(content, JsonUtils.x2json(imgs)), getView().bindAutoDispose())
                .subscribe(subscriber);
    }

    /**
     * 上传单张图片
     */
    private void uploadOneFile(String path, ISubscriber<UpHeadRespBean> subscriber) {
        // Wraps the file at path as a multipart part named "file". The answer goes to the
        // subscriber the caller passes in.
        ObservableHelper.getObservable(RetrofitHelper
                .resetRetrofit()
                .upload_picCallback(RetrofitHelper
                        .getMultiPart("file", new File(path))), getView().bindAutoDispose())
                .subscribe(subscriber);
    }

    /**
     * Uploads the paths strictly in order, one request at a time, and collects the returned URLs
     * in res_List. The list must hold at least one path, because the chain starts from
     * list.get(0).
     */
    @Override
    public void uploadFile(final ArrayList<String> list) {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoading();
        final List<String> res_List = new ArrayList<>();
        subscriber = new ISubscriber<UpHeadRespBean>() {
            @Override
            public void code200(UpHeadRespBean t) {
                res_List.add(t.getUrl());
                // The number of collected URLs doubles as the index of the next path. With 3
                // paths, after the first answer res_List holds 1 entry, so list.get(1) goes next.
                // After the third answer the sizes match and the view gets all 3 URLs.
                if (res_List.size() == list.size()) {
                    getView().refreshImage(res_List);
                    getView().hideLoading();
                } else {
                    uploadOneFile(list.get(res_List.size()), subscriber);
                }
            }

            @Override
            public void code300(UpHeadRespBean t) {
                // A code300 or error answer ends the chain, and URLs collected so far are not
                // passed to the view.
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
            public void success(UpHeadRespBean t) {
                getView().hideLoading();
                getView().onSuccess(t);
            }
        };
        uploadOneFile(list.get(0), subscriber);
    }
}
