/*
 * Shows a paged list of collected courses fetched through MyCollectionPresenter, with
 * pull-to-refresh, load-more and a keyword search box. Every request goes through
 * requestData(type, kw). The presenter answers through the view callbacks: freshData fills or
 * extends mList, LoadCompleted and freshCompleted end the refresh gestures, and changeCollection
 * removes a deleted row. The keyword kw is shared by search, cancel, refresh, load-more and
 * onResume, so every page of a search uses the same filter. A tap checks the course status over
 * HTTP before opening the detail screen, and a long press asks for confirmation before calling
 * delcourse with the row position.
 */
package com.syvovan.sanyi.ui.person.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.syvovan.sanyi.R;
import com.syvovan.sanyi.base.BaseActivity;
import com.syvovan.sanyi.bean.CollectionListBean;
import com.syvovan.sanyi.contract.MyCollectionContract;
import com.syvovan.sanyi.httpTools.FreshType;
import com.syvovan.sanyi.presenter.MyCollectionPresenter;
import com.syvovan.sanyi.ui.course.activity.CourseDetailActivity;
import com.syvovan.sanyi.utils.GlideUtils;
import com.syvovan.sanyi.utils.IntentUtils;
import com.syvovan.sanyi.utils.LoadingUtils;
import com.syvovan.sanyi.utils.ToastUtils;
import com.syvovan.sanyi.utils.UIUtils;
import com.syvovan.sanyi.view.EmptyView;
import com.syvovan.sanyi.yds.https.CommonCallBack;
import com.syvovan.sanyi.yds.https.HttpUtils;
import com.syvovan.sanyi.yds.https.entity.CommonInputBean;
import com.syvovan.sanyi.yds.https.entity.CommonOutputBean;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends BaseActivity<MyCollectionPresenter> implements MyCollectionContract.MyCollectionView  {

    @BindView(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartFreshLayout;
    @BindView(R.id.list_view)
    ListView mListView;
    /**
     * Backing list that the adapter renders. List-view positions index into it directly, so it
     * must keep the same order as the rows on screen.
     */
    private List<CollectionListBean.DataBean> mList;
    private CommonAdapter<CollectionListBean.DataBean> mAdapter;
    /**
     * Created and attached in createdPresenter; every request from this screen goes through this
     * reference.
     */
    private MyCollectionPresenter mPersenter;
    @BindView(R.id.head_title)
    TextView mHeadTitle;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.tv_search_cancle)
    TextView mTv_search_cancle;
    @BindView(R.id.iv_search_del)
    ImageView mIv_search_del;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;
    /**
     * Holds the last confirm dialog so that changeCollection can close it once the presenter
     * reports the deletion.
     */
    private QMUIDialog mDialog;
    /**
     * Stays true until the first freshData call, so onResume skips a reload while the page-one
     * request from initView is still the only one made.
     */
    private boolean isFirstLoad = true;
    /**
     * Current search keyword. It is null until a search, cancel or delete sets it, and it is
     * passed with every fresh and load-more request.
     */
    private String kw;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collection;
    }


    @Override
    protected void createdPresenter() {
        mPersenter = new MyCollectionPresenter();
        mPersenter.attachView(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mHeadTitle.setText("我的收藏");
        // Only beforeTextChanged acts. Any edit, including a programmatic setText, makes the
        // delete and cancel buttons visible, and only the cancel branch hides them again.
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mIv_search_del.setVisibility(View.VISIBLE);
                mTv_search_cancle.setVisibility(View.VISIBLE);

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        initAdaper();
        // First page-one request, made with kw still null.
        mPersenter.requestData(FreshType.FRESH,kw);

        // Both gestures reuse kw. As freshData shows, FRESH replaces the list and LOAD_MORE
        // appends to it.
        mSmartFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPersenter.requestData(FreshType.LOAD_MORE,kw);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPersenter.requestData(FreshType.FRESH,kw);

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returns from a detail screen reload page 1 with kw, so the list and later load-mores
        // follow the same search.
        if (!isFirstLoad) {
            //更新数据
            mPersenter.requestData(FreshType.FRESH, kw);
        }
    }

    /**
     * Cancel resets the whole search and reloads the list with an empty keyword. Delete only
     * clears kw and the text and makes no request, so the rows from the last search stay on screen
     * until the next request.
     */
    @OnClick({R.id.tv_search_cancle, R.id.iv_search_del})
    public void clickButton(View view) {
        switch (view.getId()) {
            //点击取消按钮
            case R.id.tv_search_cancle:
                kw = "";
                // setText("") fires the watcher, which makes both buttons visible. They are hidden
                // below, after this call, so that hiding them is what remains.
                mEtSearch.setText("");
                mEtSearch.setHint("搜索");
                hideKeyBoard(mEtSearch);
                mIv_search_del.setVisibility(View.GONE);
                mTv_search_cancle.setVisibility(View.GONE);

                mPersenter.requestData(FreshType.FRESH,"");

                break;
            case R.id.iv_search_del:
                kw = "";
                // The watcher fires here as well, so both buttons stay visible after a delete.
                mEtSearch.setText("");
                break;
        }
    }

    private void initAdaper() {
        mList = new ArrayList<>();
        // Each row shows title, summary and time, plus three counts. Each count is turned into a
        // string and passed through UIUtils.saveOne before display, and the cover is loaded with
        // GlideUtils.
        mAdapter = new CommonAdapter<CollectionListBean.DataBean>(MyCollectionActivity.this, R.layout.item_collection, mList) {
            @Override
            protected void convert(ViewHolder viewHolder, CollectionListBean.DataBean item, int position) {
                viewHolder.setText(R.id.tv_title, item.getTitle());
                viewHolder.setText(R.id.tv_content, item.getSummary());
                viewHolder.setText(R.id.tv_time, item.getCreatedTime());
                viewHolder.setText(R.id.tv_read, UIUtils.saveOne(item.getFinish_num() + ""));
                viewHolder.setText(R.id.tv_like, UIUtils.saveOne(item.getGood_num() + ""));
                viewHolder.setText(R.id.tv_comment, UIUtils.saveOne(item.getReview_num() + ""));
                GlideUtils.setNormalNoPathImg(viewHolder.getView(R.id.iv_bg), item.getCover());
            }
        };
        mListView.setAdapter(mAdapter);

        // Returning true consumes the long press, so the item click listener does not also fire.
        // Confirming leaves the dialog open; changeCollection dismisses it when the presenter
        // reports back.
        mListView.setOnItemLongClickListener((parent, view, position, id) -> {
            mDialog = new QMUIDialog.MessageDialogBuilder(MyCollectionActivity.this)
                    .setMessage("您确定要取消收藏吗？")
                    .addAction("确定", (dialog, index) ->{
                        // Passes both the item id and its position, and the presenter hands the
                        // position back to changeCollection.
                        mPersenter.delcourse(mList.get(position).getId(),position);

                    } )
                    .addAction("取消", (dialog, index) ->dialog.dismiss() )
                    .show();
            return true;
        });

        mListView.setOnItemClickListener((parent, view, position, id) -> {
            // Does not open the course directly: judgeCourse first asks the server whether the
            // course may be opened.
            judgeCourse(mList.get(position).getId()+"");


        });

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // The search key trims the text into kw and reloads page one. Any other action
                // returns false, so the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    kw = mEtSearch.getText().toString().trim();
                    hideKeyBoard(mEtSearch);
                    mPersenter.requestData(FreshType.FRESH,kw);

                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Posts the course id to the status endpoint and parses the reply into CommonOutputBean. If
     * the status is "allow", it opens CourseDetailActivity with the id under "course_id";
     * otherwise it toasts the server message. requestError and requestFinished are empty, so a
     * failed request shows nothing.
     */
    private void judgeCourse(String courseId) {
        CommonInputBean inputBean = new CommonInputBean();
        inputBean.courseid = courseId;
        HttpUtils.getInstance().postMethod("/app/CourseController/get_course_status", inputBean, new CommonCallBack<String>() {
            @Override
            public void requestSuccess(String result) {
                CommonOutputBean outputBean = new Gson().fromJson(result, CommonOutputBean.class);
                if (outputBean.getStatus().equals("allow")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("course_id", courseId);
                    IntentUtils.startActivity(MyCollectionActivity.this, CourseDetailActivity.class, bundle);
                } else {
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
    public void showToast(String s) {
        ToastUtils.showShort(s);
    }

    @Override
    public void createdTitle(String title) {

    }

    /**
     * FRESH clears the list before appending, and any other type just appends. For example, with
     * 10 rows shown, a load-more of 10 gives 20 rows, while a refresh returning 10 gives 10.
     */
    @Override
    public void freshData(int freshType, List<CollectionListBean.DataBean> data) {
        if (freshType == FreshType.FRESH) {
            mList.clear();
        }
        isFirstLoad=false;
        mList.addAll(data);
        mAdapter.notifyDataSetChanged();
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
     * When finish is true, the layout is only marked as having no more data. When it is false, the
     * current load-more animation is ended.
     */
    @Override
    public void LoadCompleted(boolean finish) {
        if (finish) {
            mSmartFreshLayout.setNoMoreData(true);
        } else {
            mSmartFreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onError(String msg, int code) {

    }

    @Override
    public <D> void onSuccess(D data) {

    }

    @Override
    public void showEmpty() {
        mEmptyView.showEmpty();
    }

    @Override
    public void showEmptyLoading() {

    }

    @Override
    public void showError(String s) {

    }

    @Override
    public void showContent() {

    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        return bindToLifecycle();
    }

    @Override
    public void freshCompleted() {
        mSmartFreshLayout.finishRefresh();
    }

    /**
     * The position must still match the row that was long-pressed. A refresh that lands before
     * this callback can shift which item sits at that index.
     */
    @Override
    public void changeCollection(int position) {

        if(mDialog!=null){
            mDialog.dismiss();
        }
        mList.remove(position);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideEmpty() {
        mEmptyView.hide();
    }
}
