/*
 * Plays recorded replays of a live room and shows the room's saved chat, while timing study for a
 * course task. onCreate reads the intent extras and stored user values and wires up the player. It
 * then builds two lists on empty backing lists and fires two Retrofit requests, whose callbacks
 * fill those lists and notify their adapters; the info request also sets brand and starts the
 * first clip. The replay grid and the player share historyLiveIndex, which marks the clip now
 * playing. Lifecycle callbacks pause and resume both the player and the study-time uploader, and
 * onDestroy stops the uploader.
 */
package com.syvovan.sanyi.yds.live;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvovan.sanyi.MyApplication;
import com.syvovan.sanyi.R;
import com.syvovan.sanyi.httpTools.api.ApiStateCode;
import com.syvovan.sanyi.yds.activity.BaseActivity;
import com.syvovan.sanyi.yds.adapter.CommonViewHolder;
import com.syvovan.sanyi.yds.adapter.CommonsAdapter;
import com.syvovan.sanyi.yds.live.emoji.EmojiUtil;
import com.syvovan.sanyi.yds.live.https.RetrofitHelper;
import com.syvovan.sanyi.yds.live.https.entity.ChatHistoryOutputBean;
import com.syvovan.sanyi.yds.live.https.entity.EaseLiveInfoOutputBean;
import com.syvovan.sanyi.yds.utils.DpUtil;
import com.syvovan.sanyi.yds.utils.PreferencesUtils;
import com.syvovan.sanyi.yds.utils.UploadStudyTimeUtil;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveHistoryActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "Yds";
    private ImageView iv_audience_back;
    private ImageView iv_audience_screen;
    private RecyclerView recyclerview_chat;
    private RecyclerView recyclerview_history;
    private LinearLayout rl_chat_container;
    private ImageView iv_chat_title;
    private ImageView iv_live_history;
    private LinearLayout ll_chat_title;
    private LinearLayout ll_live_history;
    private NormalGSYVideoPlayer mVideoPlayer;
    private String signtoken="";//密钥
    private String liveId="14";//直播间id
    private String username=""; //用户账号
    private String member_id=""; //用户id
    private String member_name=""; //用户昵称
    private String course_id=""; //课程id
    private String task_id=""; //任务id
    /**
     * Set only from the live-info response, so it stays 0 until that arrives and the screen button
     * rotates the activity until then.
     */
    private int brand;
    private OrientationUtils orientationUtils;
    /**
     * Both adapters are built over the list objects declared below, so those lists must be changed
     * in place and never reassigned, or the adapters would keep showing the old ones.
     */
    private CommonsAdapter mChatHistoryAdapter;
    private CommonsAdapter mLiveHistoryAdapter;
    private List<ChatHistoryOutputBean.DataBean> mChatHistoryList = new ArrayList<>();
    private List<String> mLiveHistoryList = new ArrayList<>();
    /**
     * Created only in initData when the intent carries extras; the lifecycle methods below call it
     * unconditionally.
     */
    private UploadStudyTimeUtil mUploadStudyTimeUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_live_playback);

        // Views must be looked up before anything else runs, since every later init step uses
        // these fields.
        initView();
        initData();
        initVideoView();

        // Both adapters are created before the two requests are sent, because the request
        // callbacks call notifyDataSetChanged on them.
        initChatRecyclerView();
        initLiveRecyclerView();
        initLiveInfo();
        initChatHistory();

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Player and study timer are resumed together here and paused together in onPause, so
        // study time is counted only while the screen is in the foreground.
        mVideoPlayer.onVideoResume();
        mUploadStudyTimeUtil.resumeUploadTime();
    }
    @Override
    protected void onPause() {
        super.onPause();
        mVideoPlayer.onVideoPause();

        mUploadStudyTimeUtil.pauseUploadTime();
    }
    @Override
    public void onClick(View v) {
        // Handles the back button, the screen button and the two tab headers registered in
        // initView.
        switch (v.getId()){
            //返回
            case  R.id.iv_audience_back:
                finish();
                break;
            //横竖屏切换
            case R.id.iv_audience_screen:
                // With brand 2 the screen button only shows or hides the chat panel and swaps its
                // icon; for any other brand it flips the requested orientation, and
                // onConfigurationChanged then hides or shows the panel.
                if (brand==2){
                    if(rl_chat_container.getVisibility()== View.GONE){
                        rl_chat_container.setVisibility(View.VISIBLE);
                        iv_audience_screen.setImageResource(R.mipmap.screen_big);
                    }else{
                        rl_chat_container.setVisibility(View.GONE);
                        iv_audience_screen.setImageResource(R.mipmap.screen_small);
                    }
                }else{
                    if(this.getResources().getConfiguration().orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }else{
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }

                break;
            // The two tabs are exclusive: one list becomes visible with its indicator, the other
            // list is removed from layout and its indicator is hidden but keeps its space.
            case R.id.ll_chat_title:
                recyclerview_chat.setVisibility(View.VISIBLE);
                recyclerview_history.setVisibility(View.GONE);
                iv_chat_title.setVisibility(View.VISIBLE);
                iv_live_history.setVisibility(View.INVISIBLE);
                break;
            case R.id.ll_live_history:
                recyclerview_history.setVisibility(View.VISIBLE);
                recyclerview_chat.setVisibility(View.GONE);
                iv_chat_title.setVisibility(View.INVISIBLE);
                iv_live_history.setVisibility(View.VISIBLE);

                break;
        }
    }
    /**
     *初始化
     */
    private void initView(){
        mVideoPlayer = findViewById(R.id.plvideoview);
        iv_audience_back =  findViewById(R.id.iv_audience_back);
        iv_audience_screen =  findViewById(R.id.iv_audience_screen);
        recyclerview_chat =  findViewById(R.id.recyclerview_chat);
        recyclerview_history = (RecyclerView) findViewById(R.id.recyclerview_history);
        rl_chat_container =  findViewById(R.id.rl_chat_container);
        ll_chat_title = (LinearLayout) findViewById(R.id.ll_chat_title);
        ll_live_history = (LinearLayout) findViewById(R.id.ll_live_history);
        iv_chat_title =  findViewById(R.id.iv_chat_title);
        iv_live_history = (ImageView) findViewById(R.id.iv_live_history);
        iv_audience_back.setOnClickListener(this);
        iv_audience_screen.setOnClickListener(this);
        ll_chat_title.setOnClickListener(this);
        ll_live_history.setOnClickListener(this);

    }
    /**
     * 获取密钥、直播间ID等通用信息
     */
    private void initData(){
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null) {
            // Bundle.getString returns null for a missing key, so an absent LIVE_ID leaves liveId
            // null for both requests rather than keeping the default.
            liveId = bundle.getString("LIVE_ID");
            course_id = bundle.getString("COURSE_ID");
            task_id = bundle.getString("TASK_ID");
            signtoken = PreferencesUtils.getString("TOKEN");
            username = PreferencesUtils.getString("USERNAME");
            member_id = PreferencesUtils.getString("USERNAME");
            member_name = PreferencesUtils.getString("TRUENAME");
            // Falls back to the account name when no real name is stored; for example, an empty
            // TRUENAME with USERNAME "abc" gives member_name "abc".
            if (TextUtils.isEmpty(member_name)){
                member_name = username;
            }
            // TASK_ID must hold a decimal integer, because Integer.parseInt throws
            // NumberFormatException otherwise, including on null.
            mUploadStudyTimeUtil = new UploadStudyTimeUtil(course_id,Integer.parseInt(task_id),true,false);
            mUploadStudyTimeUtil.startUploadTime();
        }

    }
    /**
     * 初始化视频播放器
     */
    private void initVideoView(){

        // The player's own title is shown and its back button is hidden, leaving the activity's
        // back image as the way out.
        mVideoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        mVideoPlayer.getBackButton().setVisibility(View.INVISIBLE);

        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, mVideoPlayer);
        // 设置全屏按键功能
        mVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // resolveByClick toggles the rotation first, so getScreenType read afterwards
                // reflects the new state: type 0 makes the player fill its parent, any other type
                // shrinks it back to full width by 200dp.
                orientationUtils.resolveByClick();
                ViewGroup.LayoutParams layoutParams = mVideoPlayer.getLayoutParams();
                if (orientationUtils.getScreenType()==0){
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }else{
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = DpUtil.dpToPx(LiveHistoryActivity.this,200);
                }
                mVideoPlayer.setLayoutParams(layoutParams);
            }
        });
        //是否可以滑动调整
        mVideoPlayer.setIsTouchWiget(true);

        //点击开始
        mVideoPlayer.getStartButton().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_UP:
                        // The flag is toggled only when at least one replay clip is loaded;
                        // otherwise a toast is shown instead.
                        if (mLiveHistoryList!=null&&!mLiveHistoryList.isEmpty()){
                            //直播正常播放
                            isPlaying=!isPlaying;
                        }else{
                            Toast.makeText(LiveHistoryActivity.this,"暂无直播回放列表",Toast.LENGTH_SHORT).show();
                        }

                        break;

                }
                // Returning false leaves the event unconsumed, so the player's own start-button
                // handling still runs after this listener.
                return false;
            }
        });

        //播放接近结束时重置播放状态
        mVideoPlayer.setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                // When the reported progress reaches 98, a set isPlaying is cleared so the next
                // start tap begins from false again.
                if (progress==98){
                    if (isPlaying){
                        isPlaying=false;
                    }
                }
            }
        });


    }
    /**
     * 初始化直播信息：
     * ease_live_info
     * */
    private void initLiveInfo() {
        Log.i("Milo","直播间信息"+liveId);
        RetrofitHelper.getInstance().initService().ease_live_info(liveId)
                .enqueue(new Callback<EaseLiveInfoOutputBean>() {
                    @Override
                    public void onResponse(Call<EaseLiveInfoOutputBean> call, Response<EaseLiveInfoOutputBean> response) {
                        // Retrofit gives a null body on a non-2xx response or when nothing could
                        // be parsed, and that case is dropped with no message.
                        EaseLiveInfoOutputBean mEaseLiveInfoOutputBean = response.body();
                        if (mEaseLiveInfoOutputBean == null) {
                            return;
                        }
                        if (mEaseLiveInfoOutputBean.getCode()== ApiStateCode.SUCCESS){
                            EaseLiveInfoOutputBean.DataBean dataBean = mEaseLiveInfoOutputBean.getData();
                            // brand is updated here, so the behaviour of the screen button in
                            // onClick changes only after this response has arrived.
                            brand = dataBean.getBrand();
                            List<String> dataBeanOssList = dataBean.getOss_list();
                            if (dataBeanOssList!=null){
                                // The clip list behind the history grid is filled here, after the
                                // adapter was already built on it in onCreate, so the grid is told.
                                mLiveHistoryList.addAll(dataBeanOssList);
                                mLiveHistoryAdapter.notifyDataSetChanged();
                            }
                            flow = dataBean.getFlow();
                            if (dataBeanOssList!=null&&!dataBeanOssList.isEmpty()){
                                // The first clip is started automatically, which matches
                                // historyLiveIndex starting at 0 so the grid marks item 0 as
                                // playing.
                                mVideoPlayer.setUp(dataBeanOssList.get(0), true, "直播回放");
                                mVideoPlayer.startPlayLogic();
                            }else{
                                Toast.makeText(LiveHistoryActivity.this,"暂无直播回放列表",Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            // A non-success code shows the server's message as a toast; the clip
                            // list and brand stay unchanged.
                            Toast.makeText(LiveHistoryActivity.this,mEaseLiveInfoOutputBean.getMsg(),Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<EaseLiveInfoOutputBean> call, Throwable t) {

                    }
                });
    }
    /**
     * historyLiveIndex is the position in mLiveHistoryList of the clip marked as playing; the grid
     * binder compares against it and item clicks set it.
     */
    private String flow;
    private int historyLiveIndex=0;
    /**
     * Toggled by start-button taps when clips exist and cleared near the end of playback.
     */
    private Boolean isPlaying = false;
    /**
     * 获取聊天记录
     * ease_live_gettalk
     */
    private void initChatHistory() {
        // Fetches the saved chat for the same liveId; results are appended to mChatHistoryList, so
        // the chat shows them in the order the server returns.
        RetrofitHelper.getInstance().initService().ease_live_gettalk(liveId)
                .enqueue(new Callback<ChatHistoryOutputBean>() {
                    @Override
                    public void onResponse(Call<ChatHistoryOutputBean> call, Response<ChatHistoryOutputBean> response) {
                        ChatHistoryOutputBean outputBean = response.body();
                        if (outputBean == null) {
                            return;
                        }
                        // Only a success code with non-null data touches the list; otherwise the
                        // server message is toasted and the chat stays empty.
                        if (outputBean.getCode()==ApiStateCode.SUCCESS){
                            List<ChatHistoryOutputBean.DataBean> dataBeanList = outputBean.getData();
                            if (dataBeanList!=null){
                                mChatHistoryList.addAll(dataBeanList);
                                mChatHistoryAdapter.notifyDataSetChanged();
                            }
                        }else{
                            Toast.makeText(LiveHistoryActivity.this,outputBean.getMsg(),Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ChatHistoryOutputBean> call, Throwable t) {

                    }
                });
    }
    /**
     *聊天列表
     */
    private void initChatRecyclerView(){
        LinearLayoutManager llm = new LinearLayoutManager(this);
        // Stacking from the end anchors items to the bottom, so a short history sits at the bottom
        // of the panel and a long one opens on its last messages.
        llm.setStackFromEnd(true);
        recyclerview_chat.setLayoutManager(llm);
        recyclerview_chat.setHasFixedSize(true);
        recyclerview_chat.setItemAnimator(new DefaultItemAnimator());
        recyclerview_chat.setNestedScrollingEnabled(false);
        mChatHistoryAdapter = new CommonsAdapter<>(this,R.layout.chat_msg_item,mChatHistoryList);
        mChatHistoryAdapter.setItemDataListener(new CommonsAdapter.ItemDataListener<ChatHistoryOutputBean.DataBean>(){
            @Override
            public void setItemData(CommonViewHolder holder, ChatHistoryOutputBean.DataBean dataBean) {
                TextView tv_chat_item_name = holder.getView(R.id.tv_chat_item_name);
                TextView tv_chat_item_content = holder.getView(R.id.tv_chat_item_content);
                TextView tv_chat_item_enter = holder.getView(R.id.tv_chat_item_enter);

                tv_chat_item_name.setVisibility(View.VISIBLE);
                tv_chat_item_content.setVisibility(View.VISIBLE);
                tv_chat_item_enter.setVisibility(View.GONE);
                // Each row shows the sender's real name followed by a colon; the entry-notice view
                // is always hidden for history rows.
                tv_chat_item_name.setText(dataBean.getTruename()+": ");
                //表情转换开始
                String sendMsg = dataBean.getContent();
                // Every value from the application's emoji map found in the message is replaced by
                // its key, turning stored text into codes that EmojiUtil can turn into images.
                for (Map.Entry<String, String> entry : MyApplication.mEmojiMap.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (sendMsg.contains(value)) {
                        sendMsg = sendMsg.replace(value, key);
                    }
                }
                // The two-digit branch is tried first, so "ee_12" matches as a whole, "ee_5"
                // matches through the single-digit branch, and "ee_8" with no second digit matches
                // neither branch and stays plain text.
                String check = "ee_[0-9]{2}|ee_[0-7]";
                SpannableString spannableString = EmojiUtil.getExpressionString(LiveHistoryActivity.this, sendMsg, check); //check表情正则式

                tv_chat_item_content.setText(spannableString);
                //表情转换结束
            }
        });
        // Stable ids let the list keep views tied to items across the full notifyDataSetChanged
        // calls, provided the adapter reports per-item ids.
        mChatHistoryAdapter.setHasStableIds(true);
        recyclerview_chat.setAdapter(mChatHistoryAdapter);
    }
    /**
     * 直播回放列表
     */
    private void initLiveRecyclerView(){
        // Replay clips are laid out six per row as numbered episode tiles.
        GridLayoutManager llm = new GridLayoutManager(this,6);
        recyclerview_history.setLayoutManager(llm);
        recyclerview_history.setHasFixedSize(true);
        recyclerview_history.setItemAnimator(new DefaultItemAnimator());
        recyclerview_history.setNestedScrollingEnabled(false);
        mLiveHistoryAdapter = new CommonsAdapter<>(this,R.layout.live_history_item,mLiveHistoryList);
        mLiveHistoryAdapter.setItemDatasListener(new CommonsAdapter.ItemDatasListener<String>(){
            @Override
            public void setItemDatas(CommonViewHolder holder, String dataBean, int position) {
                TextView tv_history_live_num = holder.getView(R.id.tv_history_live_num);
                ImageView iv_history_live_gif = holder.getView(R.id.iv_history_live_gif);
                // Labels are one-based: position 0 reads "第1集", position 5 reads "第6集".
                tv_history_live_num.setText("第"+(position+1)+"集");
                // Only the tile whose position equals historyLiveIndex gets the animated icon; the
                // others hide it but keep its space so labels stay aligned.
                if (historyLiveIndex==position){
                    iv_history_live_gif.setVisibility(View.VISIBLE);
                    // setIgnoreGif(false) keeps xUtils decoding the GIF as an animation rather
                    // than a still first frame.
                    ImageOptions imageOptions = new ImageOptions.Builder()
                            .setIgnoreGif(false)
                            .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                            .build();
                    // The GIF is bound from the app's assets each time the current tile is bound.
                    x.image().bind(iv_history_live_gif,"assets://live_icon.gif",imageOptions);
                }else{
                    iv_history_live_gif.setVisibility(View.INVISIBLE);
                }

            }
        });
        mLiveHistoryAdapter.setOnItemClickListener(new CommonsAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClickListener(View view, int position) {
                // The whole grid is refreshed because both the old and the new current tile must
                // redraw their icon.
                historyLiveIndex = position;
                mLiveHistoryAdapter.notifyDataSetChanged();
                // The current clip is paused before the player is set up with the clicked URL and
                // playback restarted, so switching clips never leaves the old one running.
                mVideoPlayer.onVideoPause();
                mVideoPlayer.setUp(mLiveHistoryList.get(position), true, "直播回放");
                mVideoPlayer.startPlayLogic();
            }

            @Override
            public void setOnItemLongClickListener(View view, int position) {

            }
        });
        mLiveHistoryAdapter.setHasStableIds(true);
        recyclerview_history.setAdapter(mLiveHistoryAdapter);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (this.getResources().getConfiguration().orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            rl_chat_container.setVisibility(View.VISIBLE);
        }else{
            rl_chat_container.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the study-time uploader when the activity is destroyed; it was started in
        // initData.
        mUploadStudyTimeUtil.destroyUploadTime();
    }

}
