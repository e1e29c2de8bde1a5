/*
 * Lists the current user's point records with their total, in a pull-to-refresh, paged view driven
 * by MyIntegralPresenter. initView reads the page type, title and rule URL from extras, builds the
 * adapter and requests the first page. Refresh, load-more and empty-view taps request again via
 * requestLikesData. The presenter replies through freshIntegralData with the rating and a page of
 * rows, then through freshCompleted or LoadCompleted. Several contract callbacks used by other
 * screens are left empty here.
 */
package com.syvovan.sanyi.ui.person.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.base.BaseActivity;
import com.syvovan.sanyi.bean.NewsBean;
import com.syvovan.sanyi.bean.PointListBean;
import com.syvovan.sanyi.bean.ReceiveLikeBean;
import com.syvovan.sanyi.bean.ShoppingOpenBean;
import com.syvovan.sanyi.contract.MyIntegralContract;
import com.syvovan.sanyi.httpTools.FreshType;
import com.syvovan.sanyi.presenter.MyIntegralPresenter;
import com.syvovan.sanyi.ui.course.activity.CourseDetailActivity;
import com.syvovan.sanyi.ui.person.fragment.PersonFragment;
import com.syvovan.sanyi.utils.IntentUtils;
import com.syvovan.sanyi.utils.LoadingUtils;
import com.syvovan.sanyi.utils.ToastUtils;
import com.syvovan.sanyi.utils.XImageUtils;
import com.syvovan.sanyi.view.EmptyView;
import com.syvovan.sanyi.yds.utils.MultiClickUtil;
import com.syvovan.sanyi.yds.webview.TbsActivity;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ReceiveLikeActivity
 * @Description: 我被点赞 　点赞　收藏
 * 我的学分
 */
public class ReceiveLikeActivity extends BaseActivity<MyIntegralPresenter> implements MyIntegralContract.MyIntegralView {

    @BindView(R.id.head_title)
    TextView mHeadTitle;
    @BindView(R.id.tv_my_integral)
    TextView mTvMyIntegral;
    @BindView(R.id.lv_like)
    ListView mLvLike;
    @BindView(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartFreshLayout;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;
    private CommonAdapter<PointListBean.DataBean.ListBean> mAdapter;
    /**
     * Backing list shared with mAdapter; freshIntegralData changes it in place before notifying
     * the adapter.
     */
    private List<PointListBean.DataBean.ListBean> mList;
    private QMUITipDialog mDialog;

    private String title = "";
    private String url = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_like;
    }

    @Override
    protected void createdPresenter() {
        mPresenter = new MyIntegralPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        String type = bundle.getString(NewsActivity.TYPE);
        // Unlike RankActivity, no default is given, so a missing extra leaves title or url null
        // and they are forwarded as is.
        title = bundle.getString(PersonFragment.TITLE);
        url = bundle.getString(PersonFragment.RULE);
        // The heading comes back through createdTitle after the presenter maps the type.
        mPresenter.createdTitle(type);
        mList=new ArrayList<>();
        mAdapter = new CommonAdapter<PointListBean.DataBean.ListBean>(this, R.layout.item_my_like, mList) {
            @Override
            protected void convert(ViewHolder viewHolder, PointListBean.DataBean.ListBean item, int position) {
                XImageUtils.loadCircleAvatar(item.getHead_img(),viewHolder.getView(R.id.iv_avatar));
                viewHolder.setText(R.id.tv_name,item.getTruename());
                viewHolder.setText(R.id.tv_like_type,item.getMsg());
                // When the message repeats the person's name, every occurrence is removed because
                // the name already has its own view. With truename "Zhang" and msg "Zhang liked
                // your course", the row shows " liked your course".
                if (!TextUtils.isEmpty(item.getTruename())&&!TextUtils.isEmpty(item.getMsg())){
                    if (item.getMsg().contains(item.getTruename())){
                        String msg=item.getMsg().replace(item.getTruename(),"");
                        viewHolder.setText(R.id.tv_like_type,msg);
                    }
                }
                // Only the text before the first space is shown, so a date-time value keeps its
                // date part; a value without a space is shown whole, and an empty one sets
                // nothing.
                String createtime= item.getCreatetime();
                if (!TextUtils.isEmpty(createtime)){
                    if (createtime.contains(" ")){
                        viewHolder.setText(R.id.tv_time,createtime.split(" ")[0]);
                    }else {
                        viewHolder.setText(R.id.tv_time,createtime);
                    }
                }
                viewHolder.setText(R.id.tv_content,item.getContent());
            }
        };
        mLvLike.setAdapter(mAdapter);

        mLvLike.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PointListBean.DataBean.ListBean listBean = mList.get(position);
                int cate_id = listBean.getCate_id();

                Bundle bundle = new Bundle();

                // Only category 2 opens CourseDetailActivity, keyed by course_id; taps on rows of
                // any other category do nothing.
                switch (cate_id){
                    case 2: // 课程
                        bundle.putString("course_id",listBean.getCourse_id());
                        IntentUtils.startActivity(ReceiveLikeActivity.this, CourseDetailActivity.class,bundle);
                        break;
                }
            }
        });

        // Refresh asks for page one again, and load-more for the next page; the presenter tracks
        // the paging.
        mSmartFreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.requestLikesData(FreshType.FRESH));
        mSmartFreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mSmartFreshLayout.setOnLoadMoreListener(refreshLayout -> mPresenter.requestLikesData(FreshType.LOAD_MORE));
        // The first page is requested once here, not on resume, so returning to this screen shows
        // the rows already loaded.
        mPresenter.requestLikesData(FreshType.FRESH);
        mEmptyView.setOnEmptyClickListener(view -> mPresenter.requestLikesData(FreshType.FRESH));
    }


    /**
     * 显示loading
     */
    @Override
    public void showLoading() {
        LoadingUtils.newInstance().tipDialogShow(this);
    }

    /**
     * 隐藏loading
     */
    @Override
    public void hideLoading() {
        LoadingUtils.newInstance().tipDialogDismiss();
    }


    @Override
    public void onError(String msg, int code) {

    }


    @Override
    public <D> void onSuccess(D data) {

    }


    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        return bindToLifecycle();
    }

    @Override
    public void showToast(String s) {
        ToastUtils.showShort(s);
    }

    @Override
    public void isOpenShopping(List<ShoppingOpenBean.DataBean> beanList) {

    }

    @Override
    public void createdTitle(String title) {
        mHeadTitle.setText(title);
    }

    @Override
    public void freshIntegralData(int freshType, PointListBean.DataBean data) {
        // The total is overwritten by every response, so a load-more page also updates it.
        mTvMyIntegral.setText(data.getRating());
        // FRESH replaces the rows and LOAD_MORE appends them: 10 shown plus a next page of 10
        // gives 20.
        if (freshType==FreshType.FRESH){
            mList.clear();
        }
        mList.addAll(data.getList());
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void freshILikeData(int freshType, ReceiveLikeBean.DataBean data) {

    }

    @Override
    public void LoadCompleted(boolean finish) {
        // On the last page the footer is marked as having no more data; otherwise only the
        // load-more animation is stopped.
        if (finish) {
            mSmartFreshLayout.setNoMoreData(true);
        } else {
            mSmartFreshLayout.finishLoadMore();
        }
    }

    @Override
    public void freshCompleted() {
        mSmartFreshLayout.finishRefresh();
    }

    @Override
    public void refreshViewData(NewsBean.DataBean bean) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * 显示暂无数据布局
     */
    @Override
    public void showEmpty() {
        mEmptyView.showEmpty();
    }

    /**
     * 显示内容布局
     */
    @Override
    public void showContent() {

    }

    /**
     * 显示错误布局
     */
    @Override
    public void showError(String s) {
        mEmptyView.showError();
    }

    /**
     * 显示 Loading 布局
     */
    @Override
    public void showEmptyLoading() {

    }

    @OnClick(R.id.iv_rule)
    public void onViewClicked() {
        // The click is passed to MultiClickUtil, which decides when the rule page opens.
        MultiClickUtil.clickButton(new MultiClickUtil.OnClickListener() {
            @Override
            public void onClick() {
                Bundle bundle = new Bundle();
                bundle.putString("title",title);
                bundle.putString("type","zixun");
                bundle.putString("url",url);
                IntentUtils.startActivity(ReceiveLikeActivity.this, TbsActivity.class,bundle);
            }
        });
    }
}
