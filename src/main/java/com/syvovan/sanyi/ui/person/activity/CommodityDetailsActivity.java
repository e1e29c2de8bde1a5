/*
 * Shows one points-shop item and lets the user exchange it for points. The item id comes from the
 * int extra CommodityId. initView asks CommodityDetailsPresenter for the item's details by that id
 * and sends the same id to shopBill when the exchange button is tapped. The presenter fills the
 * screen through freshData and reports back through showToast, onError and the loading dialog.
 */
package com.syvovan.sanyi.ui.person.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.base.BaseActivity;
import com.syvovan.sanyi.bean.CommodityDetailsBean;
import com.syvovan.sanyi.contract.CommodityDetailsContract;
import com.syvovan.sanyi.presenter.CommodityDetailsPresenter;
import com.syvovan.sanyi.utils.GlideUtils;
import com.syvovan.sanyi.utils.LoadingUtils;
import com.syvovan.sanyi.utils.ToastUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * @ClassName: CommodityDetailsActivity
 * @Description: 积分商城的商品详情与兑换，商品 id 来自 extra "CommodityId"
 */
public class CommodityDetailsActivity extends BaseActivity<CommodityDetailsPresenter> implements CommodityDetailsContract.CommodityDetailsView {

    private ImageView mIvCommodity;
    private TextView mTvName;
    private TextView mTvIntegral;
    private TextView mTvIntroduce;
    /**
     * Defaults to 0 when the extra is absent; that 0 is still sent to both the detail and exchange
     * requests.
     */
    private int mCommodityId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commodity_details;
    }

    @Override
    protected void createdPresenter() {
        mPresenter = new CommodityDetailsPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        findViewById(R.id.iv_common_left).setOnClickListener(v -> finish());
        mIvCommodity = (ImageView) findViewById(R.id.iv_commodity);
        mTvName = (TextView) findViewById(R.id.tv_commodity_name);
        mTvIntegral = (TextView) findViewById(R.id.tv_integral);
        mTvIntroduce = (TextView) findViewById(R.id.tv_commodity_introduce);

        mCommodityId = getIntent().getIntExtra("CommodityId", 0);
        findViewById(R.id.tv_exchange).setOnClickListener(v -> mPresenter.shopBill(mCommodityId));
        // The presenter takes the id as a string, so it is joined with an empty string; for
        // example, 12 becomes "12".
        mPresenter.requestData(mCommodityId + "");
    }

    @Override
    public void freshData(CommodityDetailsBean.DataBean data) {
        // A null reply leaves the screen as it was first laid out. Otherwise the image, name,
        // points and description are filled, and the description is parsed as HTML only when it is
        // non-empty.
        if (data == null) {
            return;
        }
        GlideUtils.setNormalNoPathImg(mIvCommodity, data.getPic());
        mTvName.setText(data.getTitle());
        // The points value is followed by the unit; for example, 200 is shown as "200积分".
        mTvIntegral.setText(data.getIntegral() + "积分");
        // 商品介绍可能是 HTML
        mTvIntroduce.setText(TextUtils.isEmpty(data.getContent()) ? "" : Html.fromHtml(data.getContent()));
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void showLoading() {
        LoadingUtils.newInstance().tipDialogShow(this);
    }

    @Override
    public void hideLoading() {
        LoadingUtils.newInstance().tipDialogDismiss();
    }

    /**
     * Empty: this screen has no paging.
     */
    @Override
    public void LoadCompleted(boolean finish) {

    }

    @Override
    public void onError(String msg, int code) {
        ToastUtils.showShort(msg);
    }

    @Override
    public <D> void onSuccess(D data) {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        return bindToLifecycle();
    }
}
