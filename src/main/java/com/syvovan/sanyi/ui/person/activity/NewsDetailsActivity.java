/*
 * Fetches one message using the id and type extras and shows its title, time and HTML body.
 * initView makes the request once, and the callback fills the three text views. A non-success
 * reply or a failed request only shows a toast and leaves the views empty.
 */
package com.syvovan.sanyi.ui.person.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.base.BaseActivity;
import com.syvovan.sanyi.base.BasePresenter;
import com.syvovan.sanyi.bean.BaseBean;
import com.syvovan.sanyi.bean.NewsBean;
import com.syvovan.sanyi.httpTools.ISubscriber;
import com.syvovan.sanyi.httpTools.ObservableHelper;
import com.syvovan.sanyi.httpTools.RetrofitHelper;
import com.syvovan.sanyi.utils.ToastUtils;

/**
 * @ClassName: NewsDetailsActivity
 * @Description: 消息详情：按 id、type 取一条消息，显示标题、时间和内容（内容为 HTML）
 */
public class NewsDetailsActivity extends BaseActivity<BasePresenter> {

    private TextView mTvTitle;
    private TextView mTvTime;
    private TextView mTvContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_details;
    }

    @Override
    protected void createdPresenter() {
        // 没有 Presenter，详情直接由 RetrofitHelper 请求
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        findViewById(R.id.iv_common_left).setOnClickListener(v -> finish());
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        // Lets links in the HTML body be tapped.
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());

        // 推送打开时只有 id，没有 type
        String id = getIntent().getStringExtra("id");
        // May be null, as the comment above notes, and is sent as is.
        String type = getIntent().getStringExtra("type");
        requestData(id, type);
    }

    private void requestData(String id, String type) {
        ISubscriber<BaseBean<NewsBean.DataBean>> subscriber = new ISubscriber<BaseBean<NewsBean.DataBean>>() {
            @Override
            public void code200(BaseBean<NewsBean.DataBean> bean) {
                NewsBean.DataBean data = bean.getData();
                // A reply with no data leaves the views blank and shows no message.
                if (data != null) {
                    mTvTitle.setText(data.getTitle());
                    mTvTime.setText(data.getCreatetime());
                    // Empty or null content shows nothing instead of being parsed as HTML.
                    mTvContent.setText(TextUtils.isEmpty(data.getContent()) ? "" : Html.fromHtml(data.getContent()));
                }
            }

            @Override
            public void code300(BaseBean<NewsBean.DataBean> bean) {
                // Shows the server's own message for a non-success reply.
                ToastUtils.showShort(bean.getMsg());
            }

            @Override
            public void error(String msg, int code) {
                ToastUtils.showShort(msg);
            }

            @Override
            public void success(BaseBean<NewsBean.DataBean> bean) {

            }
        };
        // bindToLifecycle keeps the reply from reaching the views after the activity ends.
        ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().getNoticeMessage(id, type), bindToLifecycle()).subscribe(subscriber);
    }
}
