/*
 * Shows a paged, pull-to-refresh list of recommended courses. xUtils supplies the layout and
 * views. onCreate sets the title, builds the RecyclerView and adapter over mDataBeanList, and
 * requests the first page. requestGoodCourse posts currentPage with a limit of 10, appends the
 * results to mDataBeanList and notifies the adapter. Pull-to-refresh resets the page and clears
 * the list first; load-more advances the page until it reaches totalPage. Tapping a course first
 * asks the server for the course status; CourseDetailActivity opens only when the status is
 * "allow", otherwise the server's message is shown as a toast.
 */
package com.syvovan.sanyi.yds.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.syvovan.sanyi.R;
import com.syvovan.sanyi.ui.course.activity.CourseDetailActivity;
import com.syvovan.sanyi.utils.GlideUtils;
import com.syvovan.sanyi.utils.IntentUtils;
import com.syvovan.sanyi.utils.ToastUtils;
import com.syvovan.sanyi.utils.UIUtils;
import com.syvovan.sanyi.yds.adapter.CommonEmptyAdapter;
import com.syvovan.sanyi.yds.adapter.CommonViewHolder;
import com.syvovan.sanyi.yds.https.CommonCallBack;
import com.syvovan.sanyi.yds.https.HttpUtils;
import com.syvovan.sanyi.yds.https.entity.CommonInputBean;
import com.syvovan.sanyi.yds.https.entity.CommonOutputBean;
import com.syvovan.sanyi.yds.https.entity.IndexGoodCourseOutputBean;
import com.syvovan.sanyi.yds.utils.SimonLog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 精选好课
 */
@ContentView(R.layout.activity_good_course_list)
public class GoodCourseListActivity extends BaseActivity {

    @ViewInject(R.id.smartrefresh)
    SmartRefreshLayout mSmartRefresh;
    @ViewInject(R.id.recyclerview_good_course_list)
    RecyclerView mRecyclerView;
    @ViewInject(R.id.tv_common_title)
    TextView mTv_common_title;
    /**
     * Backing list given to the adapter. Requests append to it, refresh clears it, and item clicks
     * index into it by adapter position.
     */
    private List<IndexGoodCourseOutputBean.DataBean> mDataBeanList = new ArrayList<>();
    private CommonEmptyAdapter mCommonEmptyAdapter;
    /**
     * Pages are 1-based.
     */
    private int currentPage = 1;
    /**
     * Starts as an upper bound of 100 and is lowered to currentPage when a page comes back with
     * null data.
     */
    private int totalPage = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTv_common_title.setText("精选好课");
        initRecyclerview();
        requestGoodCourse();
    }

    /**
     * The back arrow is the only registered click target and closes the screen.
     */
    @Event(value = {R.id.iv_common_left})
    private void clickButton(View v) {
        switch (v.getId()) {
            case R.id.iv_common_left:
                finishActivity();
                break;
        }
    }

    private void initRecyclerview() {
        //设置刷新相关效果
        mSmartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request. Example: if page 3 returned null data,
                // totalPage becomes 3, so the next load-more finds 3 < 3 false and shows "no more
                // data". A failed request leaves currentPage advanced.
                if (currentPage < totalPage) {
                    currentPage++;
                    requestGoodCourse();
                } else {
                    mSmartRefresh.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing before the request makes page 1 replace the old rows rather than append
                // to them. totalPage is not reset here and keeps any lowered value.
                currentPage = 1;
                mDataBeanList.clear();
                requestGoodCourse();
            }
        });
        LinearLayoutManager llm = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setNestedScrollingEnabled(false);

        mCommonEmptyAdapter = new CommonEmptyAdapter(this, R.layout.adapter_good_course_list_item, mDataBeanList);
        mCommonEmptyAdapter.setItemDataListener(new CommonEmptyAdapter.ItemDataListener<IndexGoodCourseOutputBean.DataBean>() {
            @Override
            public void setItemData(CommonViewHolder holder, IndexGoodCourseOutputBean.DataBean dataBean) {
                // The credit view is fetched so its visibility can be changed below, not only its
                // text.
                TextView tv_credit = holder.getView(R.id.tv_credit);

                //标题
                holder.setText(R.id.tv_title, dataBean.getTitle());
                //时间
                holder.setText(R.id.tv_time, UIUtils.saveOne(dataBean.getCreatedTime() + ""));
                //学习人数
                holder.setText(R.id.tv_read, UIUtils.saveOne(dataBean.getFinish_num() + ""));
                //点赞
                holder.setText(R.id.tv_like, UIUtils.saveOne(dataBean.getGood_num() + ""));
                //评论
                holder.setText(R.id.tv_comment, UIUtils.saveOne(dataBean.getReview_num() + ""));
                //学分
                holder.setText(R.id.tv_credit, UIUtils.saveOne(dataBean.getGiveCredit() + ""));
                // A course with giveCredit 0 hides the credit view entirely; any other value shows
                // it with the formatted number.
                tv_credit.setVisibility(dataBean.getGiveCredit() == 0 ? View.GONE : View.VISIBLE);

                //课程封面
                GlideUtils.setNormalNoPathImg(holder.getView(R.id.iv_course), dataBean.getCover());

            }
        });

        mCommonEmptyAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {
            @Override
            public void setOnEmptyClickListener() {
                // Tapping the empty view retries the current page without clearing the list or
                // resetting the page.
                requestGoodCourse();
            }

            @Override
            public void setOnItemClickListener(View v, int position) {
                // The adapter position is used directly as an index into mDataBeanList, and the
                // numeric id is sent as a string.
                judgeCourse(mDataBeanList.get(position).getId() + "");
            }

            @Override
            public void setOnItemLongClickListener(View v, int position) {

            }
        });

        mCommonEmptyAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mCommonEmptyAdapter);
    }

    private void judgeCourse(String courseid) {

        CommonInputBean inputBean = new CommonInputBean();
        inputBean.courseid = courseid;
        HttpUtils.getInstance().postMethod("/app/CourseController/get_course_status", inputBean, new CommonCallBack<String>() {
            @Override
            public void requestSuccess(String result) {
                CommonOutputBean outputBean = new Gson().fromJson(result, CommonOutputBean.class);
                // A null status would throw here. The course id is passed under both PLAN_ID and
                // course_id.
                if (outputBean.getStatus().equals("allow")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("PLAN_ID", courseid);
                    bundle.putString("course_id", courseid);
                    IntentUtils.startActivity(GoodCourseListActivity.this, CourseDetailActivity.class, bundle);
                } else {
                    ToastUtils.showShort(outputBean.getMsg());
                }
            }

            // Status request errors show nothing, so the tap simply has no effect.
            @Override
            public void requestError(String errorMsg) {

            }

            @Override
            public void requestFinished() {

            }
        });


    }

    /**
     * 精选好课
     */
    private void requestGoodCourse() {
        CommonInputBean inputBean = new CommonInputBean();
        // The page number goes out as a string; the page size is fixed at 10.
        inputBean.page = currentPage + "";
        inputBean.limit = "10";

        HttpUtils.getInstance().postMethod("/app/CourseController/recommendCourseList", inputBean, new CommonCallBack<String>() {
            @Override
            public void requestSuccess(String result) {
                SimonLog.i("精选好课列表", "/app/CourseController/recommendCourseList", inputBean, result);
                IndexGoodCourseOutputBean outputBean = new Gson().fromJson(result, IndexGoodCourseOutputBean.class);
                // Responses with any other code leave the list unchanged; requestFinished still
                // stops the indicators.
                if (outputBean.getCode() == HttpUtils.SUCCESS) {
                    List<IndexGoodCourseOutputBean.DataBean> dataBeanList = outputBean.getData();
                    // Only null data ends paging. A non-null empty list appends nothing and leaves
                    // totalPage as it was.
                    if (dataBeanList == null) {
                        totalPage = currentPage;
                    } else {
                        mDataBeanList.addAll(dataBeanList);
                        mCommonEmptyAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void requestError(String errorMsg) {
                SimonLog.i("精选好课列表", "/app/IndexController/index_notice", inputBean, errorMsg);
            }

            @Override
            public void requestFinished() {
                // Both the refresh and the load-more animations are ended here, whichever one
                // started this request.
                mSmartRefresh.finishRefresh();
                mSmartRefresh.finishLoadMore();
            }
        });
    }
}
