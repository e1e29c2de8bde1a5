/*
 * Shows a searchable, filterable and sortable list of courses, and sends every list query through
 * CoursePresenter.requestData with the current search text, filter ids and sort id. initView wires
 * up the pull-to-refresh layout, the sort and filter drop-downs and the search box. Each of these
 * stores its part of the query in the shared fields search, shaixuan and paixu before asking the
 * presenter again. The presenter answers through the CourseView callbacks, chiefly freshData,
 * which replaces or extends mList before the adapter redraws. Tapping a row first asks the server
 * whether the course may be opened, and only then starts its detail screen.
 */
package com.syvovan.sanyi.yds.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.syvovan.sanyi.httpTools.api.ApiStateCode;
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
import com.syvovan.sanyi.yds.live.LiveAudienceActivity;
import com.syvovan.sanyi.yds.live.LiveTalkerActivity;
import com.syvovan.sanyi.yds.live.https.RetrofitHelper;
import com.syvovan.sanyi.yds.live.https.entity.EaseLiveUserTokenOutputBean;
import com.syvovan.sanyi.yds.utils.PreferencesUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveFragment extends BaseFragement<CoursePresenter> implements CourseContract.CourseView, TextView.OnEditorActionListener {

    private CommonAdapter<CourseBean.DataBean> mAdapter;
    /**
     * Backing list of the adapter; freshData changes it in place, so the adapter sees the new rows
     * after notifyDataSetChanged.
     */
    private List<CourseBean.DataBean> mList;
    /**
     * Comma-joined ids of the chosen filter items, empty while none are chosen; sent with every
     * list request.
     */
    private String shaixuan = "";
    /**
     * Id of the chosen sort item, empty until one is picked.
     */
    private String paixu = "";
    /**
     * Last search text; onResume reuses it, so coming back to this screen repeats the last query.
     */
    private String search = "";
    /**
     * Filter options last delivered by the presenter, kept so clearStatus can push them back into
     * the filter view.
     */
    private List<CustomerBean.DataBean> mShaixuanList = new ArrayList<>();

    public static LiveFragment newInstance() {

        Bundle args = new Bundle();

        LiveFragment fragment = new LiveFragment();
        // Attaches an empty argument bundle; no arguments are read in this class.
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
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
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.iv_course_empty)
    ImageView iv_course_empty;

    @Override
    protected void createdPresenter() {
        // The presenter is attached to this fragment so its results come back through the
        // CourseView callbacks below.
        mPersenter = new CoursePresenter();
        mPersenter.attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initAdapter();
        mEtSearch.setOnEditorActionListener(this);
        //生成排序和筛选数据
        mPersenter.createdShaixuanData();
        // The options come back through syncShuaiXuanData and syncPaixuData, which fill the two
        // drop-down views.
        mPersenter.createdPaiXuData();


        //设置刷新加载监听
        mSmartFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // An empty box maps to an empty string; unlike the keyboard search path, the text
                // is not trimmed here.
                search = TextUtils.isEmpty(mEtSearch.getText().toString()) ? "" : mEtSearch.getText().toString();
                mPersenter.requestData(FreshType.FRESH, search, shaixuan, paixu, 1);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                search = TextUtils.isEmpty(mEtSearch.getText().toString()) ? "" : mEtSearch.getText().toString();
                // Sends the same query as a refresh but with LOAD_MORE, so freshData appends to
                // the list instead of replacing it.
                mPersenter.requestData(FreshType.LOAD_MORE, search, shaixuan, paixu, 1);
            }
        });

        // Picking a sort item stores its id and reruns the query, keeping the current filter and
        // search text.
        mPxDrogview.setSelectedListener((v, drogBean) -> {
            paixu = drogBean.getId();
            search = TextUtils.isEmpty(mEtSearch.getText().toString()) ? "" : mEtSearch.getText().toString();
            mPersenter.requestData(FreshType.FRESH, search, shaixuan, paixu, 1);
        });


        // Shared by every call of the filter listener; it is emptied after each selection so ids
        // from earlier picks do not pile up.
        final StringBuilder builder = new StringBuilder();
        mSxDrogview.setSelectedListener(new DrogSelectedView2.DrogSelectedListener() {
            @Override
            public void drogSelected(View v, List<DrogBean> drogBean) {
                // Joins ids with commas: picks with ids 3 and 7 give "3,7". An empty pick gives an
                // empty string, which is sent as the filter.
                for (int i = 0; i < drogBean.size(); i++) {
                    if (TextUtils.isEmpty(builder.toString())) {
                        builder.append(drogBean.get(i).getId());
                    } else {
                        builder.append("," + drogBean.get(i).getId());
                    }
                }
                shaixuan = builder.toString();
                search = TextUtils.isEmpty(mEtSearch.getText().toString()) ? "" : mEtSearch.getText().toString();
                mPersenter.requestData(FreshType.FRESH, search, shaixuan, paixu, 1);
                // Emptied only after shaixuan has taken its copy through toString, so the next
                // selection starts from nothing.
                builder.delete(0, builder.length());
                DrogPopupWindow2.isClear = false;
            }

            @Override
            public void clearStatus() {
                DrogPopupWindow2.isClear = true;
                // Clears the static selection held by MySectionAdapter, then refills the filter
                // view from the saved mShaixuanList.
                MySectionAdapter.clearSelectList();
                mSxDrogview.syncData(mShaixuanList);
            }

            @Override
            public void toshow() {
                // Passes 0.5 while the filter popup shows and 1 when it closes.
                setBackgroundAlpha(0.5f, getActivity());
            }

            @Override
            public void todismiss() {
                setBackgroundAlpha(1f, getActivity());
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
                // The clear icon is visible only while the box holds text.
                if (TextUtils.isEmpty(s.toString())) {
                    mIvClear.setVisibility(View.GONE);
                } else {
                    mIvClear.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * 初始化课程列表
     */
    private void initAdapter() {
        mList = new ArrayList<>();
        mAdapter = new CommonAdapter<CourseBean.DataBean>(getActivity(), R.layout.item_course, mList) {
            @Override
            protected void convert(ViewHolder viewHolder, CourseBean.DataBean item, int position) {
                viewHolder.setText(R.id.tv_title, item.getTitle());
                viewHolder.setText(R.id.tv_time, UIUtils.saveOne(item.getCreatedTime()));
                viewHolder.setText(R.id.tv_read, UIUtils.saveOne(item.getFinish_num()));
                viewHolder.setText(R.id.tv_like, UIUtils.saveOne(item.getGood_num()));
                viewHolder.setText(R.id.tv_comment, UIUtils.saveOne(item.getReview_num()));
                viewHolder.setText(R.id.tv_credit, UIUtils.saveOne(item.getGiveCredit()));
                // The credit label is hidden only when the string is exactly "0"; any other value,
                // such as "0.0", stays visible.
                viewHolder.setVisible(R.id.tv_credit, !item.getGiveCredit().equals("0"));
                GlideUtils.setNormalNoPathImg(((ImageView) viewHolder.getView(R.id.iv_course)), item.getCover());
                // The task_num > 0 check guards the division. Integer division marks a course done
                // once finished tasks reach the task count: 5/4 = 1 shows the label, while 3/4 = 0
                // hides it.
                if (Integer.parseInt(item.getTask_num()) > 0 && Integer.parseInt(item.getUser_finish_num()) / Integer.parseInt(item.getTask_num()) >= 1) {
                    viewHolder.setVisible(R.id.tv_course_state, true);
                } else {
                    viewHolder.setVisible(R.id.tv_course_state, false);
                }
            }

        };
        mLvCourse.setAdapter(mAdapter);

        // The row position indexes mList, the adapter's own list.
        mLvCourse.setOnItemClickListener((parent, view, position, id) -> {
            judgeCourse(mList.get(position).getId());
        });
    }

    /**
     * Posts the course id to the status endpoint and parses the JSON reply with Gson; the detail
     * screen opens only when the server allows it.
     */
    private void judgeCourse(String courseId) {
        CommonInputBean inputBean = new CommonInputBean();
        inputBean.courseid = courseId;
        HttpUtils.getInstance().postMethod("/app/CourseController/get_course_status", inputBean, new CommonCallBack<String>() {
            @Override
            public void requestSuccess(String result) {
                CommonOutputBean outputBean = new Gson().fromJson(result, CommonOutputBean.class);
                // On "allow", the id is passed under the key "course_id"; any other status shows
                // the server's message instead.
                if (outputBean.getStatus().equals("allow")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("course_id", courseId);
                    IntentUtils.startActivity(getActivity(), CourseDetailActivity.class, bundle);
                } else {
                    ToastUtils.showShort(outputBean.getMsg());
                }
            }

            // A failed request gives the user no feedback.
            @Override
            public void requestError(String errorMsg) {

            }

            @Override
            public void requestFinished() {

            }
        });
    }

    /**
     * Requests a chat user for the token; on the success code it logs into the chat server, and
     * flag then decides which live screen opens.
     */
    private void initHuanXinUser(String token, int flag) {
        RetrofitHelper.getInstance().initService()
                .ease_live_user(token)
                .enqueue(new Callback<EaseLiveUserTokenOutputBean>() {
                    @Override
                    public void onResponse(Call<EaseLiveUserTokenOutputBean> call, Response<EaseLiveUserTokenOutputBean> response) {
                        EaseLiveUserTokenOutputBean outputBean = response.body();
                        if (outputBean.getCode() == ApiStateCode.SUCCESS) {
                            // The stored user name serves as both account and password in
                            // loginAccount.
                            loginAccount(PreferencesUtils.getString("USERNAME"), flag);
                        } else {
                            Toast.makeText(getActivity(), outputBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<EaseLiveUserTokenOutputBean> call, Throwable t) {

                    }
                });
    }

    private void loginAccount(String account, int flag) {
        EMClient.getInstance().login(account, account, new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.d("Alden", "登录聊天服务器成功！");
                // A flag of 0 opens the audience screen; any other value opens the talker screen.
                if (flag == 0) {
                    startActivity(new Intent(getActivity(), LiveAudienceActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LiveTalkerActivity.class));
                }
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                // A failed login is only logged; no screen opens.
                Log.d("Alden", "登录聊天服务器失败！" + message);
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

    @Override

    public void LoadCompleted(boolean finish) {
        mSmartFreshLayout.finishRefresh();
    }

    @Override
    public void onError(String msg, int code) {

    }

    @Override
    public <D> void onSuccess(D data) {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void showError(String s) {

    }

    @Override
    public void showEmptyLoading() {

    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        // Ties the presenter's streams to this fragment's lifecycle through bindToLifecycle.
        return bindToLifecycle();
    }

    @Override
    public void clearShaiXuanStatus() {
        mSxDrogview.clearStatus();
    }

    @Override
    public void clearPaiXuStatus() {
        mPxDrogview.clearStatus();
    }

    @Override
    public void showToast(String s) {
        ToastUtils.showShort(s);
    }

    @Override
    public void freshData(int fresh, List<CourseBean.DataBean> list) {
        if (fresh == FreshType.FRESH) {
            mList.clear();
        }
        mList.addAll(list);
        // For example, a refresh that returns no courses clears mList, hides the list and shows
        // the empty image.
        if (mList.isEmpty()) {
            iv_course_empty.setVisibility(View.VISIBLE);
            mLvCourse.setVisibility(View.GONE);
        } else {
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
        // Kept so clearStatus can restore the options later.
        mShaixuanList = shuaixuanList;
        mSxDrogview.syncData(shuaixuanList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the view fields against the root view returned by the base class.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume with the last stored search, filter and sort values.
        mPersenter.requestData(FreshType.FRESH, search, shaixuan, paixu, 1);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a second unbind would throw.
        unbinder.unbind();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // IME_NULL covers the Enter key, which reports no IME action, alongside the keyboard's
        // search button.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
            // This is the only path that trims the search text.
            search = mEtSearch.getText().toString().trim();
            hideKeyBoard(mEtSearch);
            mPersenter.requestData(FreshType.FRESH, search, shaixuan, paixu, 1);
            // Returning true consumes the action, so the editor does not apply its default
            // handling.
            handled = true;
        }
        return handled;
    }

    public static void setBackgroundAlpha(float bgAlpha, Context context) {

    }


    @OnClick(R.id.iv_clear)
    public void onViewClicked() {
        // Clearing the text also hides the icon through afterTextChanged; the list is not reloaded
        // until the next query.
        mEtSearch.setText("");
        mIvClear.setVisibility(View.GONE);
    }
}
