/*
 * Runs the course list screen, with a search box, a sort dropdown and a filter dropdown. Changing
 * the sort, the filter or the search action, a pull-to-refresh and onResume each store their value
 * in search, paixu or shaixuan and then call the presenter's requestData with FRESH. Load-more
 * uses LOAD_MORE instead. The presenter answers through freshData, which replaces or extends mList
 * before the adapter redraws, and through syncPaixuData and syncShuaiXuanData, which fill the two
 * dropdowns after initView asks for their data. Tapping a row first asks the server whether the
 * course may be opened. ButterKnife binds the view fields in onCreateView and releases them in
 * onDestroyView.
 */
package com.syvovan.sanyi.ui.course.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.roundview.RoundLinearLayout;
import com.google.gson.Gson;
import com.syvovan.sanyi.R;
import com.syvovan.sanyi.base.BaseFragement;
import com.syvovan.sanyi.bean.CourseBean;
import com.syvovan.sanyi.bean.CustomerBean;
import com.syvovan.sanyi.bean.DrogBean;
import com.syvovan.sanyi.contract.CourseContract;
import com.syvovan.sanyi.httpTools.FreshType;
import com.syvovan.sanyi.presenter.CoursePresenter;
import com.syvovan.sanyi.ui.course.activity.CourseDetailActivity;
import com.syvovan.sanyi.ui.course.adapter.MySectionAdapter;
import com.syvovan.sanyi.utils.GlideUtils;
import com.syvovan.sanyi.utils.IntentUtils;
import com.syvovan.sanyi.utils.LoadingUtils;
import com.syvovan.sanyi.utils.ToastUtils;
import com.syvovan.sanyi.utils.UIUtils;
import com.syvovan.sanyi.view.DrogPopupWindow2;
import com.syvovan.sanyi.view.DrogSelectedView;
import com.syvovan.sanyi.view.DrogSelectedView2;
import com.syvovan.sanyi.yds.https.CommonCallBack;
import com.syvovan.sanyi.yds.https.HttpUtils;
import com.syvovan.sanyi.yds.https.entity.CommonInputBean;
import com.syvovan.sanyi.yds.https.entity.CommonOutputBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 课程
 */
public class CourseFragment extends BaseFragement<CoursePresenter> implements CourseContract.CourseView ,
        TextView.OnEditorActionListener{

    @BindView(R.id.lv_course)
    ListView mLvCourse;
    @BindView(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartFreshLayout;
    @BindView(R.id.et_search)
    EditText mEtSearch;

    /**
     * Set in onCreateView and used in onDestroyView to null every bound view.
     */
    Unbinder unbinder;

    /**
     * The arguments Bundle is empty, so the fragment reads nothing from it.
     */
    public static CourseFragment newInstance() {
        Bundle args = new Bundle();
        CourseFragment fragment = new CourseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.sx_drogview)
    DrogSelectedView2 mSxDrogview;
    @BindView(R.id.bt_screen)
    RoundLinearLayout mBtScreen;
    @BindView(R.id.px_drogview)
    DrogSelectedView mPxDrogview;
    @BindView(R.id.bt_sort)
    RoundLinearLayout mBtSort;
    private CommonAdapter<CourseBean.DataBean> mAdapter;
    private List<CourseBean.DataBean> mList;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;

    /**
     * Comma-joined ids from the filter dropdown, or "" when nothing is chosen. Every requestData
     * call sends it.
     */
    private String  shaixuan = "";
    /**
     * Id of the chosen sort option, or "" once the sort dropdown reports null.
     */
    private String paixu = "";
    private String search = "";
    /**
     * Keeps the latest filter data so clearStatus can push it back into the dropdown.
     */
    private List<CustomerBean.DataBean>mShaixuanList = new ArrayList<>();
    @BindView(R.id.iv_course_empty)
    ImageView iv_course_empty;
    @Override
    protected void createdPresenter() {
        mPersenter = new CoursePresenter();
        mPersenter.attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The adapter must exist before any presenter callback reaches freshData, which uses mList
        // and mAdapter.
        initAdapter();
        mEtSearch.setOnEditorActionListener(this);
        // The presenter's results come back through syncShuaiXuanData and syncPaixuData.
        mPersenter.createdShaixuanData();
        mPersenter.createdPaiXuData();

        // 刷新数据
        mSmartFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Empty text gives "". Unlike onEditorAction, this path does not trim the text.
                search = TextUtils.isEmpty(mEtSearch.getText().toString())?"":mEtSearch.getText().toString();
                mPersenter.requestData(FreshType.FRESH,search,shaixuan,paixu,0);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                search = TextUtils.isEmpty(mEtSearch.getText().toString())?"":mEtSearch.getText().toString();
                // Sends the same search, filter and sort values as a refresh, but with LOAD_MORE,
                // so freshData appends the results instead of replacing the list.
                mPersenter.requestData(FreshType.LOAD_MORE,search,shaixuan,paixu,0);
            }
        });

        mPxDrogview.setSelectedListener((v, drogBean) -> {
            // A null bean means the sort was cleared, so requests go out with an empty sort id.
            if (drogBean == null){
                paixu = "";
            }else {
                paixu = drogBean.getId();
            }
            search = TextUtils.isEmpty(mEtSearch.getText().toString())?"":mEtSearch.getText().toString();
            mPersenter.requestData(FreshType.FRESH,search,shaixuan,paixu,0);
        });

        StringBuilder builder = new StringBuilder();
        mSxDrogview.setSelectedListener(new DrogSelectedView2.DrogSelectedListener() {
            @Override
            public void drogSelected(View v, List<DrogBean> drogBean) {
                // Joins the ids with commas. For example, beans with ids "3" and "7" give "3",
                // then "3,7". The empty-builder check stops a leading comma.
                for (int i = 0 ; i < drogBean.size() ; i++){
                    if (TextUtils.isEmpty(builder.toString())){
                        builder.append(drogBean.get(i).getId());
                    }else {
                        builder.append("," + drogBean.get(i).getId());
                    }
                }
                shaixuan = builder.toString();
                search = TextUtils.isEmpty(mEtSearch.getText().toString())?"":mEtSearch.getText().toString();
                mPersenter.requestData(FreshType.FRESH,search,shaixuan,paixu,0);
                // The builder is reset only after shaixuan has copied its contents.
                builder.delete(0,builder.length());
                // Sets the popup's isClear flag back to false once a selection has been applied.
                DrogPopupWindow2.isClear = false;
            }

            @Override
            public void clearStatus() {
                // Empties the adapter's shared static selection list and reloads the stored filter
                // data into the dropdown, so the chips redraw with the beans' current selected
                // flags.
                DrogPopupWindow2.isClear = true;
                MySectionAdapter.clearSelectList();
                mSxDrogview.syncData(mShaixuanList);
            }

            @Override
            public void toshow() {
                // Passes 0.5 while the dropdown is shown and 1.0 when it is dismissed.
                setBackgroundAlpha(0.5f,getActivity());
            }

            @Override
            public void todismiss() {
                setBackgroundAlpha(1.0f,getActivity());
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The clear icon shows only while the box holds text.
                if (TextUtils.isEmpty(s.toString())){
                    mIvClear.setVisibility(View.GONE);
                }else {
                    mIvClear.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initAdapter() {
        mList = new ArrayList<>();
        mAdapter = new CommonAdapter<CourseBean.DataBean>(getActivity(),R.layout.item_course,mList) {
            @Override
            protected void convert(ViewHolder viewHolder, CourseBean.DataBean item, int position) {
                viewHolder.setText(R.id.tv_title,item.getTitle());
                viewHolder.setText(R.id.tv_time, UIUtils.saveOne(item.getCreatedTime()));
                viewHolder.setText(R.id.tv_read,UIUtils.saveOne(item.getFinish_num()));
                viewHolder.setText(R.id.tv_like,UIUtils.saveOne(item.getGood_num()));
                viewHolder.setText(R.id.tv_comment,UIUtils.saveOne(item.getReview_num()));
                viewHolder.setText(R.id.tv_credit,UIUtils.saveOne(item.getGiveCredit()));
                // The credit label hides only when the credit string is exactly "0".
                viewHolder.setVisible(R.id.tv_credit,!item.getGiveCredit().equals("0"));
                GlideUtils.setNormalNoPathImg(viewHolder.getView(R.id.iv_course),item.getCover());
                // Integer division: with 3 of 4 tasks finished, 3/4 = 0 and the state label is
                // hidden; at 4/4 = 1 or more it shows. A course with no tasks keeps it hidden, and
                // a non-numeric string throws NumberFormatException.
                if (!item.getTask_num().equals("0") && Integer.parseInt(item.getUser_finish_num()) / Integer.parseInt(item.getTask_num()) >= 1){
                    viewHolder.setVisible(R.id.tv_course_state , true);
                }else {
                    viewHolder.setVisible(R.id.tv_course_state , false);
                }
            }
        };
        mLvCourse.setAdapter(mAdapter);
        // The clicked position indexes straight into mList, the adapter's backing list.
        mLvCourse.setOnItemClickListener((parent, view, position, id) -> judgeCourse(mList.get(position).getId()));
    }

    /**
     * Posts the course id to the status endpoint. If the JSON reply's status is "allow", it opens
     * CourseDetailActivity with the id under "course_id". Any other status shows the reply's
     * message as a toast.
     */
    private void judgeCourse(String courseId) {
        CommonInputBean inputBean = new CommonInputBean();
        inputBean.courseid = courseId;
        HttpUtils.getInstance().postMethod("/app/CourseController/get_course_status", inputBean, new CommonCallBack<String>() {
            @Override
            public void requestSuccess(String result) {
                CommonOutputBean outputBean = new Gson().fromJson(result,CommonOutputBean.class);
                if (outputBean.getStatus().equals("allow")){
                    Bundle bundle = new Bundle();
                    bundle.putString("course_id",courseId);
                    IntentUtils.startActivity(getActivity(), CourseDetailActivity.class, bundle);
                }else {
                    ToastUtils.showShort(outputBean.getMsg());
                }

            }

            @Override
            public void requestError(String errorMsg) {

            }

            @Override
            public void requestFinished() {

            }
        });
    }

    @Override
    public void showLoading() {
        LoadingUtils.newInstance().tipDialogShow(getActivity());
    }

    @Override
    public void hideLoading() {
        LoadingUtils.newInstance().tipDialogDismiss();
    }

    /**
     * Ends only the refresh animation. Load-more is ended separately in freshCompleted.
     */
    @Override
    public void LoadCompleted(boolean canLoadMore) {
        mSmartFreshLayout.finishRefresh();
    }

    @Override
    public void onError(String message, int code) {

    }

    @Override
    public <D> void onSuccess(D data) {

    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        return bindToLifecycle();
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void showEmptyLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    /**
     * The presenter calls this to reset the filter dropdown, and clearPaiXuStatus below to reset
     * the sort dropdown.
     */
    @Override
    public void clearShaiXuanStatus() {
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
    public void freshData(int freshType, List<CourseBean.DataBean> list) {
        // FRESH replaces the list and any other type appends to it. The empty-state image is
        // shown only when the combined list is empty.
        if(freshType == FreshType.FRESH){
            mList.clear();
        }
        mList.addAll(list);
        if (mList.isEmpty()){
            iv_course_empty.setVisibility(View.VISIBLE);
            mLvCourse.setVisibility(View.GONE);
        }else {
            iv_course_empty.setVisibility(View.GONE);
            mLvCourse.setVisibility(View.VISIBLE);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void freshCompleted() {
        mSmartFreshLayout.finishLoadMore();
    }

    @Override
    public void syncPaixuData(List<DrogBean> paixuList) {
        mPxDrogview.syncData(paixuList);
    }

    @Override
    public void syncShuaiXuanData(List<CustomerBean.DataBean> shuaixuanList) {
        // The reference is stored as well as synced, so clearStatus can re-sync this same list
        // later.
        mShaixuanList = shuaixuanList;
        mSxDrogview.syncData(shuaixuanList);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds after super has built the root view. Bound fields stay null until this line runs.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, using the stored search, filter and sort values rather than
        // reading the box again.
        mPersenter.requestData(FreshType.FRESH,search,shaixuan,paixu,0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view and the clear icon's click listener.
        unbinder.unbind();
    }

    @OnClick(R.id.iv_clear)
    public void onViewClicked() {
        // Only empties the box and hides the icon. It requests no new data.
        mEtSearch.setText("");
        mIvClear.setVisibility(View.GONE);
    }

    public static void setBackgroundAlpha(float alpha, Context context){
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean isEnter = false;
        // Treats IME_ACTION_UNSPECIFIED as a search too. Returning true consumes the event, and
        // any other action returns false, so the default handling still applies.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
            isEnter = true;
            // Unlike the refresh paths, this trims the text before storing it.
            search = mEtSearch.getText().toString().trim();
            hideKeyBoard(mEtSearch);
            mPersenter.requestData(FreshType.FRESH,search,shaixuan,paixu,0);
        }
        return isEnter;
    }
}
