/*
 * Shows the list of live sessions fetched with the stored token and, when the user taps enter on a
 * session whose status is 1, runs a chain of asynchronous steps that ends by opening
 * LiveTalkerActivity. Each step starts the next from its own callback: initLiveInfo stores the
 * session's push URL, room ids and flags in fields, login signs in to the chat client,
 * joinChatRoom joins the room, then destroyRaiseUpList, destroyTalker and initRiseUpState reset
 * hand-raise and speaker state on the server and announce changes to the room as command messages.
 * The fields set by initLiveInfo are read by every later step, and sendCmdMessage addresses
 * messages to chatRoomId, so the chain depends on this order. The refuseDoubleClick flag blocks a
 * second entry while the chain runs; it is set back to true on resume and on several failure
 * paths.
 */
package com.syvovan.sanyi.yds.live;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.httpTools.api.ApiStateCode;
import com.syvovan.sanyi.yds.activity.BaseActivity;
import com.syvovan.sanyi.yds.adapter.CommonEmptyAdapter;
import com.syvovan.sanyi.yds.adapter.CommonViewHolder;
import com.syvovan.sanyi.yds.live.https.RetrofitHelper;
import com.syvovan.sanyi.yds.live.https.entity.BaseOutputBean;
import com.syvovan.sanyi.yds.live.https.entity.EaseLiveInfoOutputBean;
import com.syvovan.sanyi.yds.live.https.entity.LiveListOutputBean;
import com.syvovan.sanyi.yds.live.https.entity.RaiseUpListOutputBean;
import com.syvovan.sanyi.yds.utils.PreferencesUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConferenceManager;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

@ContentView(R.layout.activity_live_list)
public class LiveListActivity extends BaseActivity {
    /**
     * onCreate uses these injected views right after super.onCreate, so they must already be bound
     * from the ContentView layout by then.
     */
    @ViewInject(R.id.tv_common_title)
    TextView mTv_common_title;
    @ViewInject(R.id.recyclerview_live_list)
    RecyclerView mRecyclerView;
    @ViewInject(R.id.smartrefresh)
    SmartRefreshLayout mSmartRefresh;
    private CommonEmptyAdapter mCommonEmptyAdapter;
    /**
     * Rows handed to the adapter; requestLiveList refills it with each fetched session whose
     * status is not 2 and then calls notifyDataSetChanged.
     */
    private List<LiveListOutputBean.DataBean> mDataBeanList = new ArrayList<>();
    /**
     * Only compared, never sent with the request: requestLiveList clears the list when it is 1 and
     * appends otherwise. For example, starting from 1, each load-more raises it by one; the 99th
     * raises it to 100, and the next load-more reports no more data.
     */
    private int currentPage = 1;
    private int totalPage = 100;
    /**
     * The token defaults to an empty string. member_id is the stored username, used as id and name
     * in command messages; login reads the same preference as its account.
     */
    private String token;
    private String member_id;
    /**
     * These five fields are filled by initLiveInfo from the server reply and read by the later
     * steps of the entry chain and by the bundle passed to LiveTalkerActivity.
     */
    private String pushurl;
    private String conferenceRoomName;
    private String chatRoomId;
    /**
     * When 1, login asks the conference manager to exit the current conference before joining the
     * chat room.
     */
    private int plugflow;
    /**
     * When 1 and a stored talker exists, destroyTalker sends a successToBeAudiance command for
     * that talker.
     */
    private int tobespeaker;
    /**
     * Built from the tapped item's id; used by initLiveInfo, all three reset requests and the
     * launch bundle.
     */
    private String liveId;
    /**
     * True means a tap on enter may start the chain. The click handler sets it false, and it
     * becomes true again on resume, in enterFailed, and when a server reply has no body.
     */
    private boolean refuseDoubleClick = true;
    private EMConferenceManager.EMConferenceRole conferenceRole;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTv_common_title.setText("直播列表");
        token = PreferencesUtils.getString("TOKEN", "");
        member_id = PreferencesUtils.getString("USERNAME");
        initRecyclerview();
    }

    @Event(value = {R.id.iv_common_left})
    private void clickButton(View view) {
        switch (view.getId()) {
            case R.id.iv_common_left:
                finishActivity();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from LiveTalkerActivity lands here, so entering becomes possible again and the
        // list is reloaded. onResume also runs after onCreate, so this is the first fetch too.
        refuseDoubleClick = true;
        requestLiveList();
    }

    private void initRecyclerview() {
        // Pull-up loading is off, so in practice only onRefresh fires. onLoadMore only takes
        // effect if loading is enabled again.
        mSmartRefresh.setEnableLoadMore(false);
        mSmartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (currentPage < totalPage) {
                    currentPage++;
                    requestLiveList();
                } else {
                    mSmartRefresh.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets paging so the response replaces rows rather than appending. The list is
                // cleared here and cleared again when the reply arrives with currentPage at 1.
                currentPage = 1;
                mDataBeanList.clear();
                requestLiveList();
            }
        });
        LinearLayoutManager llm = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setNestedScrollingEnabled(false);
        // Binds each DataBean to layout_live_list_item through the ItemDataListener below.
        mCommonEmptyAdapter = new CommonEmptyAdapter<LiveListOutputBean.DataBean>(LiveListActivity.this, R.layout.layout_live_list_item, mDataBeanList);
        mCommonEmptyAdapter.setItemDataListener(new CommonEmptyAdapter.ItemDataListener<LiveListOutputBean.DataBean>() {
            @Override
            public void setItemData(CommonViewHolder holder, LiveListOutputBean.DataBean dataBean) {
                ImageView iv_live_list_item_flag = holder.getView(R.id.iv_live_list_item_flag);
                TextView tv_live_list_item_day = holder.getView(R.id.tv_live_list_item_day);
                TextView tv_live_list_item_title = holder.getView(R.id.tv_live_list_item_title);
                TextView tv_live_list_item_enter = holder.getView(R.id.tv_live_list_item_enter);
                TextView tv_live_list_item_time = holder.getView(R.id.tv_live_list_item_time);
                TextView tv_live_list_item_name = holder.getView(R.id.tv_live_list_item_name);
                TextView tv_live_list_item_state = holder.getView(R.id.tv_live_list_item_state);
                // Status picks the row style: 0 shows a gray enter button and wait icon, 1 a red
                // enter button and living icon, and 2 hides the button and shows the over icon.
                // Any other value leaves the views as the recycled holder had them.
                if (dataBean.getIs_status() == 0) {
                    tv_live_list_item_enter.setVisibility(View.VISIBLE);
                    tv_live_list_item_enter.setTextColor(Color.parseColor("#999999"));
                    tv_live_list_item_enter.setBackgroundResource(R.drawable.rect_solid_white_border_gray_25);
                    iv_live_list_item_flag.setImageResource(R.mipmap.icon_live_list_wait);
                    tv_live_list_item_state.setTextColor(Color.parseColor("#54C22C"));
                } else if (dataBean.getIs_status() == 1) {
                    tv_live_list_item_enter.setVisibility(View.VISIBLE);
                    tv_live_list_item_enter.setTextColor(Color.parseColor("#E50211"));
                    tv_live_list_item_enter.setBackgroundResource(R.drawable.rect_solid_white_border_red_25);
                    iv_live_list_item_flag.setImageResource(R.mipmap.icon_live_list_living);
                    tv_live_list_item_state.setTextColor(Color.parseColor("#E50211"));
                } else if (dataBean.getIs_status() == 2) {
                    tv_live_list_item_enter.setVisibility(View.INVISIBLE);
                    iv_live_list_item_flag.setImageResource(R.mipmap.icon_live_list_over);
                    tv_live_list_item_state.setTextColor(Color.parseColor("#333333"));
                }
                tv_live_list_item_day.setText("开始时间：" + dataBean.getStart_());
                tv_live_list_item_title.setText("直播名称：" + dataBean.getName());
                tv_live_list_item_time.setText("时长：" + dataBean.getLength() + "分钟");
                tv_live_list_item_name.setText("讲师名称：" + dataBean.getUsername());
                tv_live_list_item_state.setText(dataBean.getIs_msg());
                tv_live_list_item_enter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a tap on a status 1 row while the flag is true starts entry. A
                        // status 0 row shows the button, but the tap does nothing.
                        if (refuseDoubleClick) {
                            if (dataBean.getIs_status() == 1) {
                                // The flag is cleared before any request is sent, so further taps
                                // are ignored until the chain fails or the activity resumes.
                                refuseDoubleClick = false;
                                liveId = dataBean.getId() + "";
                                initLiveInfo();
                            }
                        }
                    }
                });
            }
        });
        mCommonEmptyAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {
            @Override
            public void setOnItemClickListener(View view, int position) {

            }

            @Override
            public void setOnItemLongClickListener(View view, int position) {

            }

            @Override
            public void setOnEmptyClickListener() {
                // Tapping the empty view retries the list fetch.
                requestLiveList();
            }
        });
        mCommonEmptyAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mCommonEmptyAdapter);
    }

    /**
     * 登录环信服务器
     */
    public void login() {
        // The loading indicator opened here is closed by enterFailed, by the null-body branches of
        // the reset steps, or by the delayed launch in initRiseUpState.
        showLoading();
        String account = PreferencesUtils.getString("USERNAME");
        // The stored username serves as both account and password.
        EMClient.getInstance().login(account, account, new EMCallBack() {

            @Override
            public void onSuccess() {
                Log.i("LiveLog", "login: onSuccess");
                // The rest runs through runOnUiThread, so the conference exit, the room join and
                // the later UI calls start from the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (plugflow == 1) {//先退出当前登录用户的会议，再加入聊天室
                            // The exit is not awaited: joinChatRoom is called right after this
                            // request is issued, whatever its result.
                            EMClient.getInstance().conferenceManager().exitConference(new EMValueCallBack() {
                                @Override
                                public void onSuccess(Object value) {
                                    Log.i("LiveLog", "退出会议成功");
                                }

                                @Override
                                public void onError(int error, String errorMsg) {
                                    Log.i("LiveLog", "退出会议失败 = " + errorMsg + "  " + error);
                                }
                            });
                        }
                        joinChatRoom();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
                Log.i("LiveLog", "login: onProgress");
            }

            @Override
            public void onError(final int code, final String message) {
                Log.i("LiveLog", "login: onError: " + code);
                // Closes the loading indicator and re-enables entry, so the user can tap again.
                enterFailed("登录聊天服务器失败");
            }
        });
    }

    /**
     * A failed chat login or room join closes the loading and lets the next tap enter again.
     */
    private void enterFailed(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                refuseDoubleClick = true;
                Toast.makeText(LiveListActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 加入聊天室
     */
    private void joinChatRoom() {
        // chatRoomId comes from the confrid value stored by initLiveInfo.
        EMClient.getInstance().chatroomManager().joinChatRoom(chatRoomId, new EMValueCallBack<EMChatRoom>() {
            @Override
            public void onSuccess(EMChatRoom value) {
                Log.i("LiveLog", "加入聊天室成功");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // After joining, the client announces itself to the room with an adminOut
                        // command, using member_id as both id and name. It then starts the server
                        // resets.
                        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                        cmdMsg.setAttribute("type", "adminOut");
                        cmdMsg.setAttribute("admin_id", member_id);
                        cmdMsg.setAttribute("admin_name", member_id);
                        sendCmdMessage(cmdMsg, true);
                        destroyRaiseUpList();
                    }
                });

            }

            @Override
            public void onError(int error, String errorMsg) {
                Log.i("LiveLog", "加入聊天室失败 " + error + "  " + errorMsg);
                // Error 704 shows a toast and closes the list activity instead of allowing a
                // retry. Every other error goes through enterFailed.
                if (error == 704) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(LiveListActivity.this, "人数已经达到标准", Toast.LENGTH_SHORT).show();
                            finishActivity();
                        }
                    });
                } else {
                    enterFailed("加入聊天室失败");
                }
            }
        });
    }

    /**
     * 获取直播相关信息
     */
    private void initLiveInfo() {
        // liveId was set by the click handler just before this call.
        RetrofitHelper.getInstance().initService().ease_live_info(liveId).enqueue(new retrofit2.Callback<EaseLiveInfoOutputBean>() {
            @Override
            public void onResponse(Call<EaseLiveInfoOutputBean> call, final Response<EaseLiveInfoOutputBean> response) {
                EaseLiveInfoOutputBean mEaseLiveInfoOutputBean = response.body();
                // With no body, loading has not been shown yet, because showLoading runs in login.
                // Only the flag needs resetting.
                if (mEaseLiveInfoOutputBean == null) {
                    refuseDoubleClick = true;
                    return;
                }
                EaseLiveInfoOutputBean.DataBean dataBean = mEaseLiveInfoOutputBean.getData();
                Log.i("LiveLog", "initLiveInfo = " + liveId + "  " + mEaseLiveInfoOutputBean.getData().getPlugflow());
                // All fields are stored before login starts, because every later step reads them.
                pushurl = dataBean.getPushurl();
                conferenceRoomName = dataBean.getPid();
                chatRoomId = dataBean.getConfrid();
                plugflow = dataBean.getPlugflow();
                tobespeaker = dataBean.getTobespeaker();
                login();
            }

            @Override
            public void onFailure(Call<EaseLiveInfoOutputBean> call, Throwable t) {

            }
        });
    }

    /**
     * get直播课程列表
     */
    private void requestLiveList() {
        // Only the token is sent. The page number does not change the request, only how the reply
        // is merged.
        RetrofitHelper.getInstance().initService().getCourseEase(token).enqueue(new retrofit2.Callback<LiveListOutputBean>() {
            @Override
            public void onResponse(Call<LiveListOutputBean> call, Response<LiveListOutputBean> response) {
                LiveListOutputBean outputBean = response.body();
                Log.i("LiveLog", "onResponse");
                // The list changes only for a success code with non-null data. Either way both
                // indicators below are finished.
                if (outputBean != null && outputBean.getCode() == ApiStateCode.SUCCESS) {
                    List<LiveListOutputBean.DataBean> dataBeanList = outputBean.getData();
                    if (dataBeanList != null) {
                        if (currentPage == 1) {
                            mDataBeanList.clear();
                        }
                        for (LiveListOutputBean.DataBean dataBean : dataBeanList) {
                            // Rows with status 2 are dropped, so the list shows only statuses
                            // other than 2.
                            if (dataBean.getIs_status() != 2) {
                                mDataBeanList.add(dataBean);
                            }
                        }
                        mCommonEmptyAdapter.notifyDataSetChanged();
                    }
                }
                // Both are finished, so whichever gesture started the fetch, its indicator stops.
                mSmartRefresh.finishRefresh();
                mSmartRefresh.finishLoadMore();
            }

            @Override
            public void onFailure(Call<LiveListOutputBean> call, Throwable t) {
                Log.i("LiveLog", "onFailure = " + t.getMessage());
            }
        });
    }

    /**
     * 初始化举手状态
     */
    private void initRiseUpState() {
        // Last server step of entry. On success it announces closeRaiseHand to the room and then
        // opens LiveTalkerActivity.
        RetrofitHelper.getInstance().initService().ease_live_raisehand(liveId, "0").enqueue(new retrofit2.Callback<BaseOutputBean>() {
            @Override
            public void onResponse(Call<BaseOutputBean> call, Response<BaseOutputBean> response) {
                BaseOutputBean baseOutputBean = response.body();
                // With no body, loading is closed and entry is re-enabled.
                if (baseOutputBean == null) {
                    dismissLoading();
                    refuseDoubleClick = true;
                    return;
                }
                if (baseOutputBean.getCode() == ApiStateCode.SUCCESS) {
                    EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                    cmdMsg.setAttribute("type", "closeRaiseHand");
                    cmdMsg.setAttribute("member_id", member_id);
                    cmdMsg.setAttribute("member_name", member_id);
                    cmdMsg.setAttribute("conference_id", chatRoomId);
                    sendCmdMessage(cmdMsg, true);
                    Log.i("LiveLog", "初始化举手状态成功");
                    // The launch runs 2000 ms after the command is handed to sendCmdMessage. The
                    // loading indicator stays up until then.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            // Keys are spelled as written, including CONFERENEC_ROOM_NAME, and the
                            // receiving activity has to read these exact strings.
                            Bundle bundle = new Bundle();
                            bundle.putString("LIVE_ID", liveId);
                            bundle.putString("PUSH_URL", pushurl);
                            bundle.putInt("PLUG_FLOW", plugflow);
                            bundle.putString("CHAT_ROOM_ID", chatRoomId);
                            bundle.putString("CONFERENEC_ROOM_NAME", conferenceRoomName);
                            Intent intent = new Intent(LiveListActivity.this, LiveTalkerActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }, 2000);
                } else {
                    // A non-success code shows the server message and ends the chain here.
                    Toast.makeText(LiveListActivity.this, baseOutputBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BaseOutputBean> call, Throwable t) {
                Log.i("LiveLog", "初始化举手状态失败 = " + t.getMessage());
            }
        });
    }

    /**
     * 销毁举手列表
     */
    private void destroyRaiseUpList() {
        // Runs after the room join and the adminOut command, with liveId and member_id. A success
        // code moves on to destroyTalker.
        RetrofitHelper.getInstance().initService().ease_live_goraisehand(liveId, member_id, "4").enqueue(new retrofit2.Callback<RaiseUpListOutputBean>() {
            @Override
            public void onResponse(Call<RaiseUpListOutputBean> call, Response<RaiseUpListOutputBean> response) {
                RaiseUpListOutputBean baseOutputBean = response.body();
                if (baseOutputBean == null) {
                    dismissLoading();
                    refuseDoubleClick = true;
                    return;
                }
                if (baseOutputBean.getCode() == ApiStateCode.SUCCESS) {
                    Log.i("LiveLog", "举手列表销毁成功");
                    destroyTalker();
                } else {
                    Toast.makeText(LiveListActivity.this, baseOutputBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RaiseUpListOutputBean> call, Throwable t) {
                Log.i("LiveLog", "举手列表销毁失败 = " + t.getMessage());
            }
        });
    }

    /**
     * 销毁连麦人
     */
    private void destroyTalker() {
        // The talker comes from preferences with no default and is sent to the server even when
        // empty. Only the command message below checks for emptiness.
        final String talker = PreferencesUtils.getString("TALKER");
        Log.i("LiveLog", "销毁连麦人 = " + talker);
        RetrofitHelper.getInstance().initService().ease_live_speaker(liveId, "2", talker).enqueue(new retrofit2.Callback<BaseOutputBean>() {
            @Override
            public void onResponse(Call<BaseOutputBean> call, Response<BaseOutputBean> response) {
                BaseOutputBean outputBean = response.body();
                if (outputBean == null) {
                    dismissLoading();
                    refuseDoubleClick = true;
                    return;
                }
                if (outputBean.getCode() == ApiStateCode.SUCCESS) {
                    Log.i("LiveLog", "销毁连麦人成功");
                    // Both conditions must hold for the command: a stored talker that is not
                    // empty, and tobespeaker equal to 1.
                    if (!TextUtils.isEmpty(talker)) {
                        //如果开启提前通知上麦，要先发一条指令，说明该成员解除讲师状态
                        if (tobespeaker == 1) {//开启了提前通知上麦环节：先发送退出讲师的cmd消息
                            EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                            cmdMsg.setAttribute("type", "successToBeAudiance");
                            cmdMsg.setAttribute("member_id", talker);
                            cmdMsg.setAttribute("member_name", talker);
                            sendCmdMessage(cmdMsg, true);
                        }
                    }
                    // The final step runs whether or not a talker command was sent.
                    initRiseUpState();
                } else {
                    Toast.makeText(LiveListActivity.this, outputBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BaseOutputBean> call, Throwable t) {
                Log.i("LiveLog", "销毁连麦人失败 = " + t.getMessage());
            }
        });
    }

    /**
     * 发送透传信息
     */
    private void sendCmdMessage(EMMessage cmdMsg, boolean isGroup) {
        // Every caller in this class passes true, so each command goes out as a chat room message.
        if (isGroup) {
            cmdMsg.setChatType(EMMessage.ChatType.ChatRoom);
        }

        // The body's action is copied from the message's type attribute, and it stays empty if
        // reading the attribute throws. For example, a message built with type adminOut gets a
        // body with action adminOut.
        String action = "";
        try {
            action = cmdMsg.getStringAttribute("type");
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        EMCmdMessageBody cmdBody = new EMCmdMessageBody(action);
        // The recipient is always chatRoomId, so initLiveInfo must have stored it before any
        // command is sent.
        String toUsername = chatRoomId;//发送到聊天室
        cmdMsg.setTo(toUsername);
        cmdMsg.addBody(cmdBody);

        EMClient.getInstance().chatManager().sendMessage(cmdMsg);
        // The status callback only logs the outcome. No step in the entry chain waits for it.
        cmdMsg.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.i("LiveLog", "发送透传信息成功");
            }

            @Override
            public void onError(int i, String s) {
                Log.i("LiveLog", "发送透传信息失败" + s);
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Logs the chat client out when the list activity is destroyed. Each entry signs in again
        // through login.
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.i("LiveLog", "退出环信成功");
            }

            @Override
            public void onError(int code, String message) {
                Log.i("LiveLog", "退出环信失败");
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }
}
