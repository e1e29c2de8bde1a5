/*
 * Shows a paged, sortable list of courses for one home-page button, with the title and button
 * index taken from the launching intent's extras. onCreate builds the pull-to-refresh RecyclerView
 * around the shared mDataBeanList, then requests page 1. Each response page is appended to that
 * list and the adapter is told to redraw. The three sort buttons and pull-to-refresh reset the
 * page and the list before asking again, while load-more steps the page forward. Tapping a row
 * checks the course's status on the server and opens the detail screen only when the status is
 * "allow".
 */
package com.syvovan.sanyi.yds.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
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
import com.syvovan.sanyi.yds.https.entity.IndexFunctionListOutputBean;
import com.syvovan.sanyi.yds.utils.SimonLog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_index_function_list)
public class IndexFunctionListActivity extends BaseActivity{
    @ViewInject(R.id.tv_common_title)
    TextView mTv_common_title;
    @ViewInject(R.id.recyclerview_index_function_list)
    RecyclerView mRecyclerView;
    @ViewInject(R.id.smartrefresh)
    SmartRefreshLayout mSmartRefresh;
    @ViewInject(R.id.rb_new)
    RadioButton mRb_new;
    @ViewInject(R.id.rb_good)
    RadioButton mRb_good;
    @ViewInject(R.id.rb_more)
    RadioButton mRb_more;

    private CommonEmptyAdapter mCommonEmptyAdapter;
    private List<IndexFunctionListOutputBean.DataBean> mDataBeanList = new ArrayList<>();
    /**
     * Page number sent to the server; it starts at 1, is reset by refresh and by each sort change,
     * and is raised by one on each load-more.
     */
    private int currentPage = 1;
    /**
     * Upper bound for load-more; it starts at 100 and drops to the current page once a page comes
     * back with null data.
     */
    private int totalPage = 100;
    /**
     * Sort key sent with each request; empty means no order is sent.
     */
    private String order = "";
    /**
     * Tap counters for the three sort buttons: an odd count means that sort is on, and an even
     * count turns it off. Tapping one button zeroes the other two.
     */
    int newClickNum = 0;
    int goodClickNum = 0;
    int moreClickNum = 0;

    /**
     * Button index from the extras (0 when absent), sent unchanged with every list request.
     */
    private int index_button;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // The list is set up and loaded only when extras exist; initRecyclerview must run before
        // the request, because the response callback uses the adapter it creates.
        if(bundle != null){
            String title = bundle.getString("TITLE");
            index_button = bundle.getInt("INDEX_BUTTON",0);
            mTv_common_title.setText(title);
            initRecyclerview();
            requestFunctionCourse();
        }
    }

    /*
     * @Description //Button点击监听
     **/
    @Event({R.id.iv_common_left,R.id.rb_good,R.id.rb_new,R.id.rb_more})
    private void clickButton(View view){
        switch (view.getId()){
            case R.id.iv_common_left:
                finishActivity();
                break;
            case R.id.rb_good:
                // Example: the first tap makes goodClickNum 1, which is odd, so order becomes
                // "good"; a second tap makes it 2, so the order is cleared and the button
                // unchecked. A tap on another sort in between zeroes goodClickNum, so the next tap
                // here selects "good" again.
                goodClickNum++;
                newClickNum = 0;
                moreClickNum = 0;
                if(goodClickNum%2 ==0){
                    order = "";
                    mRb_good.setChecked(false);
                }else{
                    order = "good";
                    mRb_good.setChecked(true);
                    mRb_new.setChecked(false);
                    mRb_more.setChecked(false);
                }
                // Results are appended to mDataBeanList, so the page must be reset and the list
                // cleared (and the adapter told) before the new sort is requested, or the old rows
                // would stay in front.
                currentPage = 1;
                mDataBeanList.clear();
                mCommonEmptyAdapter.notifyDataSetChanged();
                requestFunctionCourse();
                break;
            case R.id.rb_more:
                moreClickNum++;
                newClickNum = 0;
                goodClickNum = 0;
                if(moreClickNum%2 ==0){
                    order = "";
                    mRb_more.setChecked(false);
                }else{
                    // This button sorts by the "finish" key; the reset steps below mirror those of
                    // the other sort buttons.
                    order = "finish";
                    mRb_more.setChecked(true);
                    mRb_good.setChecked(false);
                    mRb_new.setChecked(false);
                }
                currentPage = 1;
                mDataBeanList.clear();
                mCommonEmptyAdapter.notifyDataSetChanged();
                requestFunctionCourse();
                break;
            case R.id.rb_new:
                newClickNum++;
                goodClickNum = 0;
                moreClickNum = 0;
                if(newClickNum%2 ==0){
                    order = "";
                    mRb_new.setChecked(false);
                }else{
                    order = "new";
                    mRb_new.setChecked(true);
                    mRb_good.setChecked(false);
                    mRb_more.setChecked(false);
                }
                currentPage = 1;
                mDataBeanList.clear();
                mCommonEmptyAdapter.notifyDataSetChanged();
                requestFunctionCourse();
                break;
            default:
                break;
        }
    }
    private void initRecyclerview(){
        //下拉刷新
        mSmartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // currentPage is raised before the request, so the request asks for the next page.
                // Example: if page 4 returns null data, totalPage becomes 4, and the next
                // load-more takes the else branch and shows that no more data exists.
                if(currentPage < totalPage){
                    currentPage++;
                    requestFunctionCourse();
                }else{
                    mSmartRefresh.finishLoadMoreWithNoMoreData();
                }
            }
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh clears the list first because responses are always appended.
                currentPage = 1;
                mDataBeanList.clear();
                mCommonEmptyAdapter.notifyDataSetChanged();
                requestFunctionCourse();
            }
        });
        //下面为常规recyclerView
        LinearLayoutManager llm = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setNestedScrollingEnabled(false);

        // The adapter is given the same list instance this activity mutates, so clearing or
        // appending here plus notifyDataSetChanged updates the view; replacing the field with a
        // new list would detach it.
        mCommonEmptyAdapter = new CommonEmptyAdapter<IndexFunctionListOutputBean.DataBean>(this,R.layout.adapter_good_course_list_item,mDataBeanList);

        mCommonEmptyAdapter.setItemDataListener(new CommonEmptyAdapter.ItemDataListener<IndexFunctionListOutputBean.DataBean>() {
            @Override
            public void setItemData(CommonViewHolder holder, IndexFunctionListOutputBean.DataBean dataBean) {
                TextView tv_credit = holder.getView(R.id.tv_credit);
                TextView tv_course_state = holder.getView(R.id.tv_course_state);
                holder.setText(R.id.tv_title,dataBean.getTitle());
                // Numeric fields are turned into strings by concatenating "" before
                // UIUtils.saveOne formats them.
                holder.setText(R.id.tv_time, UIUtils.saveOne(dataBean.getCreatedTime()+""));
                holder.setText(R.id.tv_read,UIUtils.saveOne(dataBean.getFinish_num()+""));
                holder.setText(R.id.tv_like,UIUtils.saveOne(dataBean.getGood_num()+""));
                holder.setText(R.id.tv_comment,UIUtils.saveOne(dataBean.getReview_num()+""));
                holder.setText(R.id.tv_credit,UIUtils.saveOne(dataBean.getGiveCredit()+""));
                // The credit label is hidden when the course gives 0 credit.
                tv_credit.setVisibility(dataBean.getGiveCredit()==0?View.GONE:View.VISIBLE);
                GlideUtils.setNormalNoPathImg(holder.getView(R.id.iv_course),dataBean.getCover());

                // Integer division means the state label shows only once the user's finished count
                // reaches the task count; for example 3/3 gives 1 and shows it, while 2/3 gives 0
                // and hides it. A course with no tasks hides it.
                if(dataBean.getTask_num() > 0 && dataBean.getUser_finish_num()/dataBean.getTask_num()>=1){
                    tv_course_state.setVisibility(View.VISIBLE);
                }else{
                    tv_course_state.setVisibility(View.GONE);
                }
            }
        });

        mCommonEmptyAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {
            @Override
            public void setOnEmptyClickListener() {
                // Tapping the empty view retries the current page and sort without clearing
                // anything.
                requestFunctionCourse();
            }

            @Override
            public void setOnItemClickListener(View view, int position) {
                // The position indexes mDataBeanList directly, so it relies on the adapter showing
                // that list in the same order.
                judgeCourse(mDataBeanList.get(position).getId()+"");
            }

            @Override
            public void setOnItemLongClickListener(View view, int position) { }
        });
        mCommonEmptyAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mCommonEmptyAdapter);
    }

    /**
     * Posts the course id to the status endpoint and parses the reply as CommonOutputBean. On
     * "allow" it opens CourseDetailActivity, passing the id under both "PLAN_ID" and "course_id".
     * On any other status it toasts the server message. Request errors are ignored.
     */
    private void judgeCourse(final String courseId){
        CommonInputBean inputBean = new CommonInputBean();
        inputBean.courseid = courseId;//课程id
        HttpUtils.getInstance().postMethod("/app/CourseController/get_course_status", inputBean, new CommonCallBack<String>() {
            @Override
            public void requestSuccess(String result) {
                CommonOutputBean outputBean = new Gson().fromJson(result,CommonOutputBean.class);
                if(outputBean.getStatus().equals("allow")){

                    Bundle bundle= new Bundle() ;
                    bundle.putString("PLAN_ID",courseId);
                    bundle.putString("course_id",courseId);
                    IntentUtils.startActivity(IndexFunctionListActivity.this, CourseDetailActivity.class, bundle);
                }else{
                    ToastUtils.showShort(outputBean.getMsg());
                }
            }

            @Override
            public void requestError(String errorMsg) { }
            @Override
            public void requestFinished() { }
        });
    }

    /*
     * @Description //请求列表
     **/
    private void requestFunctionCourse(){
        CommonInputBean inputBean = new CommonInputBean();
        inputBean.page = currentPage + "";
        inputBean.limit = "10";
        inputBean.index_button = index_button+"";
        if(!TextUtils.isEmpty(order)){
            inputBean.order = order;
        }
        HttpUtils.getInstance().postMethod("/app/CourseController/getindexbuttondata", inputBean, new CommonCallBack<String>() {
            @Override
            public void requestSuccess(String result) {
                SimonLog.i("IndexFunctionListActivity","/app/CourseController/getindexbuttondata",inputBean, result);
                IndexFunctionListOutputBean outputBean = new Gson().fromJson(result,IndexFunctionListOutputBean.class);
                // Replies whose code is not HttpUtils.SUCCESS change neither the list nor the
                // paging state.
                if(outputBean.getCode() == HttpUtils.SUCCESS){
                    List<IndexFunctionListOutputBean.DataBean> dataBeanList = outputBean.getData();
                    // A null data list ends paging; an empty but non-null list appends nothing and
                    // leaves totalPage as it was.
                    if(dataBeanList == null){
                        totalPage = currentPage;
                    }else{
                        mDataBeanList.addAll(dataBeanList);
                        mCommonEmptyAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void requestError(String errorMsg) {
                SimonLog.i("精选好课列表","/app/IndexController/index_notice",inputBean,errorMsg);
            }

            @Override
            public void requestFinished() {
                // Both indicators are stopped here, so whichever gesture (refresh or load-more)
                // started this request has its spinner ended.
                mSmartRefresh.finishRefresh();
                mSmartRefresh.finishLoadMore();
            }
        });
    }
}
