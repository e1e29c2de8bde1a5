/*
 * Shows a searchable, pull-to-refresh list of courses loaded through CoursePresenter. Each request
 * passes the current search text, the shaixuan and paixu strings and 0. The presenter answers
 * through freshData, which replaces (FRESH) or extends (LOAD_MORE) mList, the list behind the
 * CommonAdapter. Typing a search, picking in either drop-down selector, pulling to refresh and
 * loading more all lead to requestData. The selectors are filled by syncShuaiXuanData and
 * syncPaixuData after initView asks the presenter for their contents. Tapping a row opens
 * CourseDetailActivity for that course.
 */
package com.syvovan.sanyi.ui.course.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.roundview.RoundLinearLayout;
import com.syvovan.sanyi.R;
import com.syvovan.sanyi.base.BaseActivity;
import com.syvovan.sanyi.bean.CourseBean;
import com.syvovan.sanyi.bean.CustomerBean;
import com.syvovan.sanyi.bean.DrogBean;
import com.syvovan.sanyi.contract.CourseContract;
import com.syvovan.sanyi.httpTools.FreshType;
import com.syvovan.sanyi.presenter.CoursePresenter;
import com.syvovan.sanyi.ui.course.adapter.MySectionAdapter;
import com.syvovan.sanyi.utils.GlideUtils;
import com.syvovan.sanyi.utils.IntentUtils;
import com.syvovan.sanyi.utils.LoadingUtils;
import com.syvovan.sanyi.utils.ToastUtils;
import com.syvovan.sanyi.utils.UIUtils;
import com.syvovan.sanyi.view.DrogPopupWindow2;
import com.syvovan.sanyi.view.DrogSelectedView;
import com.syvovan.sanyi.view.DrogSelectedView2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 课程
 */
public class CourseActivity extends BaseActivity<CoursePresenter> implements CourseContract.CourseView, TextView
        .OnEditorActionListener {


    @BindView(R.id.lv_course)
    ListView mLvCourse;
    @BindView(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartFreshLayout;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.sx_drogview)
    DrogSelectedView2 mSxDrogview;
    @BindView(R.id.bt_screen)
    RoundLinearLayout mBtScreen;
    @BindView(R.id.px_drogview)
    DrogSelectedView mPxDrogview;
    @BindView(R.id.bt_sort)
    RoundLinearLayout mBtSort;
    Unbinder unbinder;

    /**
     * mList backs mAdapter directly: freshData changes it and then calls notifyDataSetChanged, and
     * the item click handler reads from it by position.
     */
    private CommonAdapter<CourseBean.DataBean> mAdapter;
    private List<CourseBean.DataBean> mList;
    /**
     * Comma-joined ids last chosen in mSxDrogview, sent with every request; it stays empty until a
     * selection is made.
     */
    private String shaixuan = "";
    /**
     * Id of the entry last picked in mPxDrogview, sent with every request.
     */
    private String paixu = "";
    /**
     * Search text used for the latest request; it is read again from mEtSearch before each
     * request.
     */
    private String search = "";
    @BindView(R.id.head_title)
    TextView mHeadTitle;


    /**
     * Last list passed to syncShuaiXuanData, kept so clearStatus can fill mSxDrogview again. It
     * starts as an empty list, so a clear made before the presenter answers syncs an empty list.
     */
    private List<CustomerBean.DataBean> mShaixuanList = new ArrayList<>();

    @Override
    protected void createdPresenter() {
        // Attaching lets the presenter call the CourseView callbacks below; initView uses
        // mPresenter, so it must be set by then.
        mPresenter = new CoursePresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mHeadTitle.setText("课程");
        initAdapter();
        mEtSearch.setOnEditorActionListener(this);
        // First load uses FRESH with an empty search and no selections, so freshData replaces
        // mList rather than appending to it.
        mPresenter.requestData(FreshType.FRESH, search, shaixuan, paixu, 0);

        // These ask for the selector contents, which come back through syncShuaiXuanData and
        // syncPaixuData.
        mPresenter.createdShaixuanData();
        mPresenter.createdPaiXuData();
        mSmartFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The box is read untrimmed here, unlike onEditorAction, which trims: "  java " is
                // sent with its spaces on refresh but as "java" from the keyboard search key.
                search = TextUtils.isEmpty(mEtSearch.getText().toString()) ? "" : mEtSearch.getText().toString();
                mPresenter.requestData(FreshType.FRESH, search, shaixuan, paixu, 0);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                search = TextUtils.isEmpty(mEtSearch.getText().toString()) ? "" : mEtSearch.getText().toString();
                // LOAD_MORE makes freshData append the returned rows instead of clearing mList;
                // the last argument is 0, as in every other request here.
                mPresenter.requestData(FreshType.LOAD_MORE, search, shaixuan, paixu, 0);

            }
        });
        mPxDrogview.setSelectedListener((v, drogBean) -> {
            // A new sort choice reloads with FRESH, keeping the current search and shaixuan.
            paixu = drogBean.getId();
            search = TextUtils.isEmpty(mEtSearch.getText().toString()) ? "" : mEtSearch.getText().toString();
            mPresenter.requestData(FreshType.FRESH, search, shaixuan, paixu, 0);
        });

        // One builder serves every selection; it is emptied after each request so that earlier ids
        // are not joined onto the next selection.
        StringBuilder builder = new StringBuilder();
        mSxDrogview.setSelectedListener(new DrogSelectedView2.DrogSelectedListener() {
            @Override
            public void drogSelected(View v, List<DrogBean> drogBean) {
                Log.i("wgk", "initView: ");
                // Joins ids with commas and no leading comma: picks with ids 3 and 7 give "3,7",
                // and an empty pick leaves shaixuan empty.
                for (int i = 0; i < drogBean.size(); i++) {
                    if (TextUtils.isEmpty(builder.toString())) {
                        builder.append(drogBean.get(i).getId());
                    } else {
                        builder.append("," + drogBean.get(i).getId());
                    }
                }
                shaixuan = builder.toString();
                search = TextUtils.isEmpty(mEtSearch.getText().toString()) ? "" : mEtSearch.getText().toString();
                mPresenter.requestData(FreshType.FRESH, search, shaixuan, paixu, 0);
                // Emptying the builder here is what lets the next selection start from nothing.
                builder.delete(0, builder.length());
                // Static flag shared with DrogPopupWindow2: it is false after a selection and true
                // after clearStatus.
                DrogPopupWindow2.isClear=false;
            }

            @Override
            public void clearStatus() {
                // Resets the shared selection state: it marks the popup as cleared, empties the
                // static selection in MySectionAdapter, then syncs the view again from
                // mShaixuanList so its options show with nothing selected.
                DrogPopupWindow2.isClear=true;
                MySectionAdapter.clearSelectList();
                mSxDrogview.syncData(mShaixuanList);
            }

            @Override
            public void toshow() {
                // Passes 0.5f while the selector is shown; todismiss passes 1f when it closes.
                setBackgroundAlpha(0.5f,CourseActivity.this);
            }

            @Override
            public void todismiss() {
                setBackgroundAlpha(1f,CourseActivity.this);
            }
        });
    }

    private void initAdapter() {
        mList = new ArrayList<>();
        // Rows are drawn from mList, so changes made in freshData appear once notifyDataSetChanged
        // runs.
        mAdapter = new CommonAdapter<CourseBean.DataBean>(this, R.layout.item_course, mList) {
            @Override
            protected void convert(ViewHolder viewHolder, CourseBean.DataBean item, int position) {
                viewHolder.setText(R.id.tv_title, item.getTitle());
                viewHolder.setText(R.id.tv_time, UIUtils.saveOne(item.getCreatedTime()));

                viewHolder.setText(R.id.tv_read, UIUtils.saveOne(item.getFinish_num()));
                viewHolder.setText(R.id.tv_like, UIUtils.saveOne(item.getGood_num()));
                viewHolder.setText(R.id.tv_comment, UIUtils.saveOne(item.getReview_num()));
                viewHolder.setText(R.id.tv_credit, UIUtils.saveOne(item.getGiveCredit()));
                // The credit view is hidden only when the value is exactly the string "0".
                viewHolder.setVisible(R.id.tv_credit, !item.getGiveCredit().equals("0"));

                GlideUtils.setNormalNoPathImg(viewHolder.getView(R.id.iv_course), item.getCover());
            }
        };
        mLvCourse.setAdapter(mAdapter);
        // The clicked position is used directly as an index into mList, and that item's id is
        // passed under the key "course_id".
        mLvCourse.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bundle = new Bundle();
            bundle.putString("course_id", mList.get(position).getId());
            IntentUtils.startActivity(this, CourseDetailActivity.class, bundle);
        });
    }

    /**
     * 加载中，进行一些 loading
     */
    @Override
    public void showLoading() {
        LoadingUtils.newInstance().tipDialogShow(this);
    }

    /**
     * 加载完成
     */
    @Override
    public void hideLoading() {
        LoadingUtils.newInstance().tipDialogDismiss();
    }


    /**
     * 数据加载错误
     */
    @Override
    public void onError(String msg, int code) {

    }


    /**
     * 数据加载完成
     */
    @Override
    public <D> void onSuccess(D data) {

    }

    /**
     * 无数据
     */
    @Override
    public void showEmpty() {

    }

    /**
     * 有数据
     */
    @Override
    public void showContent() {

    }

    /**
     * 请求错误
     */
    @Override
    public void showError(String errorMsg) {

    }


    @Override
    public void showEmptyLoading() {

    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        // Returns the RxLifecycle transformer so the presenter can tie its streams to this
        // activity's lifecycle.
        return this.bindToLifecycle();
    }

    @Override
    public void clearShaiXuanStatus() {
        // Called by the presenter to reset the shaixuan selector view.
        mSxDrogview.clearStatus();
    }

    @Override
    public void clearPaiXuStatus() {
        mPxDrogview.clearStatus();

    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void freshData(int fresh, List<CourseBean.DataBean> list) {
        // FRESH replaces the rows and any other type appends: with 10 rows shown, a LOAD_MORE of
        // 10 gives 20, while a FRESH of 10 leaves 10. A FRESH with an empty list empties the list.
        if (fresh == FreshType.FRESH)
            mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void freshCompleted() {
        // Stops only the load-more indicator; LoadCompleted stops the pull-to-refresh indicator.
        mSmartFreshLayout.finishLoadMore();
    }

    @Override
    public void syncPaixuData(List<DrogBean> paixuList) {
        mPxDrogview.syncData(paixuList);
    }

    @Override
    public void syncShuaiXuanData(List<CustomerBean.DataBean> shuaixuanList) {
        // Kept so clearStatus can sync the same options again later.
        mShaixuanList = shuaixuanList;
        mSxDrogview.syncData(mShaixuanList);
    }

    @Override
    public void LoadCompleted(boolean isOver) {
        // Stops the pull-to-refresh indicator started by onRefresh.
        mSmartFreshLayout.finishRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views through CourseActivity_ViewBinding,
        // after super.onCreate has run.
        ButterKnife.bind(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        /*判断是否是搜索键或回车键*/
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
            // IME_NULL covers a hardware Enter key; the text is trimmed here before a FRESH
            // request, and returning true consumes the action.
            search = mEtSearch.getText().toString().trim();
            hideKeyBoard(mEtSearch);
            mPresenter.requestData(FreshType.FRESH, search, shaixuan, paixu, 0);
            return true;
        }
        // Any other action returns false, so the editor's default handling runs.
        return false;
    }
   public  static void setBackgroundAlpha(float bgAlpha, Context mContext) {

    }

}
