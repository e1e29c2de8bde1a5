/*
 * Lists six message categories with unread badges and opens each category's page when tapped. The
 * category list is fixed in initView. The unread counts are kept apart in mNums, refilled by
 * requestNums on every onResume, and read by type key in convert, so updating the counts only
 * needs notifyDataSetChanged. Four categories open NewsListActivity and two open their own
 * activities; each gets its type under TYPE.
 */
package com.syvovan.sanyi.ui.person.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.base.BaseActivity;
import com.syvovan.sanyi.base.BasePresenter;
import com.syvovan.sanyi.bean.BaseBean;
import com.syvovan.sanyi.httpTools.ISubscriber;
import com.syvovan.sanyi.httpTools.ObservableHelper;
import com.syvovan.sanyi.httpTools.RetrofitHelper;
import com.syvovan.sanyi.ui.person.fragment.PersonFragment;
import com.syvovan.sanyi.utils.IntentUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: NewsActivity
 * @Description: 消息中心：各类消息及其未读数，点击进入该类消息列表（点赞、学分进入各自页面）
 */
public class NewsActivity extends BaseActivity<BasePresenter> {

    /**
     * 传给列表页的消息类型的 key（与 PersonFragment.TYPE 相同）
     */
    public static final String TYPE = "TYPE";
    /**
     * 消息类型，即服务端 get_notice_list / get_type_notice_num 中的 type
     */
    public static final String GONGGAO = "gonggao";//通知公告
    public static final String PEIXUN = "peixun";//培训通知
    public static final String KECHENG = "kecheng";//课程通知
    public static final String RENWU = "renwu";//任务通知

    /**
     * Order here is display order, and the click handler reads this list by adapter position.
     */
    private List<NewsType> mList;
    private CommonAdapter<NewsType> mAdapter;
    /**
     * 各类型的未读数，key 为类型
     */
    private Map<String, Integer> mNums = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news;
    }

    @Override
    protected void createdPresenter() {
        // 没有 Presenter，未读数直接由 RetrofitHelper 请求
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        findViewById(R.id.iv_common_left).setOnClickListener(v -> finish());

        mList = new ArrayList<>();
        // These four share NewsListActivity and differ only by the TYPE they pass.
        mList.add(new NewsType(GONGGAO, "通知公告", R.mipmap.icon_xxtz, NewsListActivity.class));
        mList.add(new NewsType(PEIXUN, "培训通知", R.mipmap.icon_pxtz, NewsListActivity.class));
        mList.add(new NewsType(KECHENG, "课程通知", R.mipmap.icon_kctz, NewsListActivity.class));
        mList.add(new NewsType(RENWU, "任务通知", R.mipmap.icon_rwtz, NewsListActivity.class));
        // These two use PersonFragment's keys as their type; their badge shows only if the count
        // map has an entry under the same key.
        mList.add(new NewsType(PersonFragment.ReceiveLike, "收到的赞", R.mipmap.icon_mine_like_red, ReceiveLikeActivity.class));
        mList.add(new NewsType(PersonFragment.MyCredit, "学分通知", R.mipmap.icon_mine_hour, MyCreditActivity.class));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommonAdapter<NewsType>(this, R.layout.item_news_type, mList) {
            @Override
            protected void convert(ViewHolder holder, NewsType item, int position) {
                ((ImageView) holder.getView(R.id.iv_icon)).setImageResource(item.icon);
                ((TextView) holder.getView(R.id.tv_name)).setText(item.name);
                // For example, a missing entry or 0 hides the badge, 99 shows "99", and 100 shows
                // "99+".
                Integer num = mNums.get(item.type);
                // 没有未读时不显示角标，超过 99 显示 99+
                if (num == null || num <= 0) {
                    holder.setVisible(R.id.tv_num, false);
                } else {
                    holder.setVisible(R.id.tv_num, true);
                    ((TextView) holder.getView(R.id.tv_num)).setText(num > 99 ? "99+" : String.valueOf(num));
                }
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes mList directly, which holds because the adapter shows mList
                // one-to-one.
                NewsType item = mList.get(position);
                Bundle bundle = new Bundle();
                bundle.putString(TYPE, item.type);
                // item.target picks the activity; the type travels in the bundle under TYPE.
                IntentUtils.startActivity(NewsActivity.this, item.target, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从列表页返回时已读状态可能变了，每次回到本页都重新取未读数
        requestNums();
    }

    /**
     * 各类消息的未读数：data 为 {类型: 未读数}
     */
    private void requestNums() {
        ISubscriber<BaseBean<Map<String, Integer>>> subscriber = new ISubscriber<BaseBean<Map<String, Integer>>>() {
            @Override
            public void code200(BaseBean<Map<String, Integer>> bean) {
                // Clearing before putAll removes badges for types the server no longer reports.
                mNums.clear();
                // Null data leaves the map empty, which hides every badge.
                if (bean.getData() != null) {
                    mNums.putAll(bean.getData());
                }
                mAdapter.notifyDataSetChanged();
            }

            // Non-200 replies and failures leave the previous counts and badges as they were.
            @Override
            public void code300(BaseBean<Map<String, Integer>> bean) {

            }

            @Override
            public void error(String msg, int code) {

            }

            @Override
            public void success(BaseBean<Map<String, Integer>> bean) {

            }
        };
        // bindToLifecycle ties the request to the activity, so a reply is not delivered after the
        // activity ends.
        ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().getTypeNoticeNum(), bindToLifecycle()).subscribe(subscriber);
    }

    /**
     * 一类消息：类型、名称、图标和点击后打开的页面
     */
    private static class NewsType {
        /**
         * Key into mNums and the value passed under TYPE.
         */
        String type;
        String name;
        /**
         * Drawable resource id for the row icon.
         */
        int icon;
        /**
         * Activity started when the row is tapped.
         */
        Class<?> target;

        NewsType(String type, String name, int icon, Class<?> target) {
            this.type = type;
            this.name = name;
            this.icon = icon;
            this.target = target;
        }
    }
}
