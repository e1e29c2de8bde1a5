/*
 * Runs the viewer side of a live lesson. onCreate registers the conference and message listeners,
 * reads the token and names from preferences and, given extras, fetches the live info; its reply
 * supplies the chat room id, conference name and raise-hand switch, and starts the chat room join,
 * the conference join and the mute check. Remote streams arrive on mEMConferenceListener and
 * become views in mSurfaceViewGroup tagged by stream id. Teacher commands arrive as CMD messages
 * and go through handleCmdMessage, which moves pushStreamId, isRaised and the button between
 * watching, raised and speaking. onDestroy removes the listeners and undoes the joins.
 */
package com.syvovan.sanyi.yds.live;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syvovan.sanyi.MyApplication;
import com.syvovan.sanyi.R;
import com.syvovan.sanyi.event.BroadCast;
import com.syvovan.sanyi.event.MsgCallback;
import com.syvovan.sanyi.httpTools.api.ApiStateCode;
import com.syvovan.sanyi.ui.course.activity.CourseDetailActivity;
import com.syvovan.sanyi.utils.DialogUtils;
import com.syvovan.sanyi.utils.IntentUtils;
import com.syvovan.sanyi.yds.activity.BaseActivity;
import com.syvovan.sanyi.yds.adapter.CommonViewHolder;
import com.syvovan.sanyi.yds.adapter.CommonsAdapter;
import com.syvovan.sanyi.yds.https.entity.ForbiddenOutputBean;
import com.syvovan.sanyi.yds.live.emoji.EmojiUtil;
import com.syvovan.sanyi.yds.live.https.RetrofitHelper;
import com.syvovan.sanyi.yds.live.https.entity.BaseOutputBean;
import com.syvovan.sanyi.yds.live.https.entity.EaseLiveInfoOutputBean;
import com.syvovan.sanyi.yds.live.https.entity.RaiseUpListOutputBean;
import com.syvovan.sanyi.yds.live.view.ConferenceMemberView;
import com.syvovan.sanyi.yds.live.view.MemberViewGroup;
import com.syvovan.sanyi.yds.utils.ActivityUtils;
import com.syvovan.sanyi.yds.utils.PreferencesUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConferenceListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConference;
import com.hyphenate.chat.EMConferenceManager;
import com.hyphenate.chat.EMConferenceStream;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMRoomConfig;
import com.hyphenate.chat.EMStreamParam;
import com.hyphenate.exceptions.HyphenateException;
import com.norvino.dialog.TipsDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 直播听课方：以观众身份加入会议看老师的画面，聊天，举手连麦，响应签到，离开时退出会议和聊天室
 */
@ContentView(R.layout.activity_live_audience)
public class LiveAudienceActivity extends BaseActivity {

    /**
     * Holds one ConferenceMemberView per shown stream, local or remote, each tagged with its
     * stream id; removeStreamView, setTeacherVideoOff and unpublishLocalStream find views only
     * through that tag.
     */
    @ViewInject(R.id.surface_view_group)
    MemberViewGroup mSurfaceViewGroup;
    /**
     * Shown over the empty video area; subscribeStream and adminEnter hide it, while
     * removeStreamView with no views left, adminLeave and adminOut show it with their own text.
     */
    @ViewInject(R.id.tv_audience_tip)
    TextView mTv_audience_tip;
    /**
     * Its text and visibility are set only by updateRaiseHandButton, so change the flags first and
     * then call that method.
     */
    @ViewInject(R.id.tv_audience_raise_hand)
    TextView mTv_audience_raise_hand;
    @ViewInject(R.id.recyclerview_chat)
    RecyclerView mRecyclerview_chat;
    @ViewInject(R.id.et_audience_chat)
    EditText mEt_audience_chat;

    /**
     * Stays empty when the activity starts without extras; then no request runs, chatRoomId stays
     * empty and isJoinConference false, so onDestroy has nothing to leave.
     */
    private String liveId = "";
    /**
     * Filled from confrid in the live info; used as the chat room to join, the target of every
     * sent message and the conference_id attribute of each command.
     */
    private String chatRoomId = "";
    /**
     * Filled from pid; the name of the conference joined as audience.
     */
    private String conferenceRoomName = "";
    /**
     * Token from the TOKEN preference, passed to the chat upload and sign-in requests.
     */
    private String signtoken = "";
    private String member_id = "";
    /**
     * TRUENAME, or the username when that is empty; used as the conference nickname and sent as
     * member_name and truename.
     */
    private String member_name = "";
    /**
     * Course id from the latest live_finish broadcast; empty means the finish dialog only leaves
     * the page.
     */
    private String course_id_jpush = "";
    /**
     * Set from the sid and sign_second attributes of a signin command handled on this page; null
     * until then.
     */
    private String singInId;
    private String sign_second;

    /**
     * 自己发布的流 id，不为空时正在连麦发言
     */
    private String pushStreamId = "";
    /**
     * True only after joinRoom reports success; onDestroy exits the conference only then.
     */
    private boolean isJoinConference = false;
    /**
     * Taken from raisehand == 1 in the live info, then from openRaiseHand and closeRaiseHand
     * commands.
     */
    private boolean isRaiseHandOpen = false;
    /**
     * True from a successful raise-hand request until publishing succeeds or fails, speaking ends,
     * or the teacher toggles raise-hand.
     */
    private boolean isRaised = false;
    /**
     * Mirrors forbidden == 1 from the last successful mute check; false until that check answers.
     */
    private boolean isForbidden = false;
    /**
     * Keeps one message in flight: set before the content check and cleared on a refused check, a
     * failed request, or the send's success or error.
     */
    private boolean isSendMsg = false;

    /**
     * Remote streams that were subscribed; setTeacherVideoOff maps a sender name to views through
     * it, and removeStreamView drops entries.
     */
    private List<EMConferenceStream> streamList = new ArrayList<>();
    /**
     * Shared by reference with mCommonAdapter, so addChatMessage appends here and then notifies
     * the adapter.
     */
    private List<EMMessage> mChatMessages = new ArrayList<>();
    private CommonsAdapter mCommonAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is built before the message listener is added, so the first incoming message
        // already has a list to land in.
        initChatRecyclerView();
        initBroadcast();
        EMClient.getInstance().conferenceManager().addConferenceListener(mEMConferenceListener);
        EMClient.getInstance().chatManager().addMessageListener(msgListener);

        signtoken = PreferencesUtils.getString("TOKEN");
        member_id = PreferencesUtils.getString("USERNAME");
        member_name = PreferencesUtils.getString("TRUENAME");
        // With no TRUENAME the username stands in, so names in chat and the conference are empty
        // only when both preferences are.
        if (TextUtils.isEmpty(member_name)) {
            member_name = member_id;
        }
        // 没有直播 id 时不进入直播间
        Bundle bundle = getIntent().getExtras();
        // A bundle without LIVE_ID still runs initLiveInfo, with liveId empty.
        if (bundle != null) {
            liveId = bundle.getString("LIVE_ID", "");
            initLiveInfo();
        }
    }

    @Event(value = {R.id.iv_audience_back, R.id.tv_audience_member, R.id.tv_audience_send, R.id.tv_audience_raise_hand})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_audience_back:
                finish();
                break;
            case R.id.tv_audience_member:
                // 成员列表（同样响应签到）
                Bundle bundle = new Bundle();
                bundle.putString("LIVE_ID", liveId);
                startActivity(this, MemberListActivity.class, bundle);
                break;
            case R.id.tv_audience_send:
                // Not trimmed: only truly empty text is rejected, so text made of spaces still
                // goes to the server check.
                String content = mEt_audience_chat.getText().toString();
                if (isForbidden) {
                    Toast.makeText(this, "您已被禁言", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(content)) {
                    Toast.makeText(this, "不能发送空消息", Toast.LENGTH_SHORT).show();
                } else if (!isSendMsg) {
                    isSendMsg = true;
                    queryContentMatch(content);
                }
                break;
            case R.id.tv_audience_raise_hand:
                // Speaking is tested first, so a tap while speaking always ends it; a raised user
                // only gets a reminder, and only an idle user sends a new request.
                if (!TextUtils.isEmpty(pushStreamId)) {
                    // 发言中再点，结束发言回到观众
                    unpublishLocalStream(true);
                } else if (isRaised) {
                    Toast.makeText(this, "已举手，请等待老师允许发言", Toast.LENGTH_SHORT).show();
                } else {
                    raiseHand();
                }
                break;
        }
    }

    private void initBroadcast() {
        // Only the two-argument receiveMsg does any work; the flag-only form is ignored.
        BroadCast.getInstance().receiveMsg(new MsgCallback() {
            @Override
            public void receiveMsg(String flag) {
            }

            @Override
            public void receiveMsg(String flag, Bundle bundle) {
                // BroadCast 不能注销回调，页面关闭后不再响应
                if (isFinishing()) {
                    return;
                }
                if ("live_finish".equals(flag)) {
                    // A null bundle or a missing course_id leaves the id empty, so the dialog's
                    // confirm only leaves the page.
                    course_id_jpush = bundle == null ? "" : bundle.getString("course_id", "");
                    liveFinishDialog();
                }
            }
        });
    }

    /**
     * 获取直播参数：聊天室 id、会议名、举手是否开启
     */
    private void initLiveInfo() {
        // Everything else hangs off this reply: without data the page never joins the chat room or
        // the conference.
        RetrofitHelper.getInstance().initService().ease_live_info(liveId).enqueue(new UiCallback<EaseLiveInfoOutputBean>() {
            @Override
            void onBody(EaseLiveInfoOutputBean outputBean) {
                if (outputBean.getData() == null) {
                    return;
                }
                EaseLiveInfoOutputBean.DataBean dataBean = outputBean.getData();
                chatRoomId = dataBean.getConfrid();
                conferenceRoomName = dataBean.getPid();
                // Any other value, e.g. 0, hides the button until an openRaiseHand command
                // arrives.
                isRaiseHandOpen = dataBean.getRaisehand() == 1;
                updateRaiseHandButton();
                // The three steps start one after another without waiting on each other; each
                // reports through its own callback.
                joinChatRoom();
                joinConferenceRoom();
                queryForbidden();
            }
        });
    }

    /**
     * 加入聊天室，成功后告诉直播间自己进来了
     */
    private void joinChatRoom() {
        // Failure is only logged; no enterConference announcement is sent and no retry happens.
        EMClient.getInstance().chatroomManager().joinChatRoom(chatRoomId, new EMValueCallBack<EMChatRoom>() {
            @Override
            public void onSuccess(EMChatRoom value) {
                // Pages that handle enterConference, as this one does, add an entered line to
                // their chat when it arrives.
                EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                cmdMsg.setAttribute("type", "enterConference");
                cmdMsg.setAttribute("member_id", member_id);
                cmdMsg.setAttribute("member_name", member_name);
                cmdMsg.setAttribute("conference_id", chatRoomId);
                sendCmdMessage(cmdMsg);
            }

            @Override
            public void onError(int error, String errorMsg) {
                Log.i("LiveAudience", "加入聊天室失败 " + error + "  " + errorMsg);
            }
        });
    }

    /**
     * 以观众身份加入会议，老师的流加入后在 onStreamAdded 里订阅
     */
    private void joinConferenceRoom() {
        EMRoomConfig roomConfig = new EMRoomConfig();
        roomConfig.setNickName(member_name);
        // Joins with the fixed password given here and member_name as nickname; until this
        // succeeds isJoinConference stays false.
        EMClient.getInstance().conferenceManager().joinRoom(conferenceRoomName, "123456789",
                EMConferenceManager.EMConferenceRole.Audience, roomConfig, new EMValueCallBack<EMConference>() {
                    @Override
                    public void onSuccess(EMConference value) {
                        Log.i("LiveAudience", "加入会议成功 " + value.getConferenceId());
                        // Set in the SDK callback without posting to the UI thread; only onDestroy
                        // reads it.
                        isJoinConference = true;
                    }

                    @Override
                    public void onError(int error, String errorMsg) {
                        Log.i("LiveAudience", "加入会议失败 " + error + "  " + errorMsg);
                    }
                });
    }

    /**
     * 查询自己是否被禁言
     */
    private void queryForbidden() {
        RetrofitHelper.getInstance().initService().ease_live_myforbidden(liveId, member_id).enqueue(new UiCallback<ForbiddenOutputBean>() {
            @Override
            void onBody(ForbiddenOutputBean outputBean) {
                // Only a success code with data changes state; any other answer keeps the previous
                // value, which is false before the first answer.
                if (outputBean.getCode() == ApiStateCode.SUCCESS && outputBean.getData() != null) {
                    isForbidden = outputBean.getData().getForbidden() == 1;
                    // The disabled box and the isForbidden check in onClick both stop sending.
                    mEt_audience_chat.setEnabled(!isForbidden);
                    mEt_audience_chat.setHint(isForbidden ? "您已被禁言" : "说点什么吧");
                }
            }
        });
    }

    /**
     * 举手：申请发言（type 0），成功后通知老师刷新举手列表
     */
    private void raiseHand() {
        // A network failure or empty reply reaches the default onFail, which does nothing, so the
        // user sees no message.
        RetrofitHelper.getInstance().initService().ease_live_goraisehand(liveId, member_id, "0").enqueue(new UiCallback<RaiseUpListOutputBean>() {
            @Override
            void onBody(RaiseUpListOutputBean outputBean) {
                if (outputBean.getCode() == ApiStateCode.SUCCESS) {
                    // The button turns to the raised state before the command is sent, so it shows
                    // raised even if sending becomeSpeaker fails.
                    isRaised = true;
                    updateRaiseHandButton();
                    EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                    cmdMsg.setAttribute("type", "becomeSpeaker");
                    cmdMsg.setAttribute("member_id", member_id);
                    cmdMsg.setAttribute("member_name", member_name);
                    cmdMsg.setAttribute("conference_id", chatRoomId);
                    sendCmdMessage(cmdMsg);
                    Toast.makeText(LiveAudienceActivity.this, "举手成功，请等待老师允许发言", Toast.LENGTH_SHORT).show();
                } else {
                    // A refusal shows the server's msg and leaves isRaised false, so the user may
                    // try again.
                    Toast.makeText(LiveAudienceActivity.this, outputBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 举手按钮：发言中显示“结束发言”，举手关闭时隐藏
     */
    private void updateRaiseHandButton() {
        // Speaking wins over the raise-hand switch: with pushStreamId set the button stays visible
        // as end-speaking even after closeRaiseHand; with no stream and the switch off it is
        // hidden whatever isRaised holds.
        if (!TextUtils.isEmpty(pushStreamId)) {
            mTv_audience_raise_hand.setVisibility(View.VISIBLE);
            mTv_audience_raise_hand.setText("结束发言");
        } else if (isRaiseHandOpen) {
            mTv_audience_raise_hand.setVisibility(View.VISIBLE);
            mTv_audience_raise_hand.setText(isRaised ? "已举手" : "举手");
        } else {
            mTv_audience_raise_hand.setVisibility(View.GONE);
        }
    }

    /**
     * 老师允许发言：发布自己的音视频流，成功后通知老师（sendStream），失败也通知（failToRaiseHand）
     */
    private void publishLocalStream() {
        // A second successToBeSpeaker after publishing has succeeded returns here, so the stream
        // is not published again.
        if (!TextUtils.isEmpty(pushStreamId)) {
            return;
        }
        // The local view is created first so its surface can be set as the local preview before
        // publish starts; it joins the group only on success.
        ConferenceMemberView localView = new ConferenceMemberView(this);
        localView.setUsername(member_name);
        EMClient.getInstance().conferenceManager().setLocalSurfaceView(localView.getSurfaceView());

        EMStreamParam normalParam = new EMStreamParam();
        normalParam.setStreamType(EMConferenceStream.StreamType.NORMAL);
        normalParam.setName(member_id);
        normalParam.setVideoOff(false);
        normalParam.setAudioOff(false);
        // Both results hop to the UI thread before touching views or flags.
        EMClient.getInstance().conferenceManager().publish(normalParam, new EMValueCallBack<String>() {
            @Override
            public void onSuccess(String streamId) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Storing the id marks this user as speaking for updateRaiseHandButton and
                        // the raise-hand button.
                        pushStreamId = streamId;
                        isRaised = false;
                        // The tag lets unpublishLocalStream find this view by stream id.
                        localView.setTag(streamId);
                        mSurfaceViewGroup.addView(localView);
                        updateRaiseHandButton();
                        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                        cmdMsg.setAttribute("type", "sendStream");
                        cmdMsg.setAttribute("member_id", member_id);
                        cmdMsg.setAttribute("member_name", member_name);
                        cmdMsg.setAttribute("conference_id", chatRoomId);
                        sendCmdMessage(cmdMsg);
                    }
                });
            }

            @Override
            public void onError(int error, String errorMsg) {
                Log.i("LiveAudience", "发布音视频流失败 = " + error + "  " + errorMsg);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing isRaised lets the user raise a hand again; failToRaiseHand
                        // tells the teacher the grant did not take.
                        isRaised = false;
                        updateRaiseHandButton();
                        Toast.makeText(LiveAudienceActivity.this, "连麦失败", Toast.LENGTH_SHORT).show();
                        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                        cmdMsg.setAttribute("type", "failToRaiseHand");
                        cmdMsg.setAttribute("member_id", member_id);
                        cmdMsg.setAttribute("member_name", member_name);
                        cmdMsg.setAttribute("conference_id", chatRoomId);
                        sendCmdMessage(cmdMsg);
                    }
                });
            }
        });
    }

    /**
     * 停止发布自己的流回到观众；notify 为 true 时是自己结束发言，要通知老师（becomeAudiance）
     */
    private void unpublishLocalStream(boolean notify) {
        // Without a stream there is nothing to end and no command is sent, so onDestroy can call
        // this for users who never spoke.
        if (TextUtils.isEmpty(pushStreamId)) {
            return;
        }
        // The id is copied before the field is cleared, since the view lookup and the unpublish
        // call still need it.
        String streamId = pushStreamId;
        // Flags and view are reset before the SDK answers, so the page is back in audience mode
        // even when unpublish fails, which is only logged.
        pushStreamId = "";
        isRaised = false;
        View localView = mSurfaceViewGroup.findViewWithTag(streamId);
        if (localView != null) {
            mSurfaceViewGroup.removeView(localView);
        }
        updateRaiseHandButton();
        EMClient.getInstance().conferenceManager().unpublish(streamId, new EMValueCallBack<String>() {
            @Override
            public void onSuccess(String value) {
                Log.i("LiveAudience", "取消发布音视频流成功 = " + value);
            }

            @Override
            public void onError(int error, String errorMsg) {
                Log.i("LiveAudience", "取消发布音视频流失败 = " + error + "  " + errorMsg);
            }
        });
        // notify is false for successToBeAudiance, where the teacher started the change and needs
        // no becomeAudiance back.
        if (notify) {
            EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
            cmdMsg.setAttribute("type", "becomeAudiance");
            cmdMsg.setAttribute("member_id", member_id);
            cmdMsg.setAttribute("member_name", member_name);
            cmdMsg.setAttribute("conference_id", chatRoomId);
            sendCmdMessage(cmdMsg);
        }
    }

    /**
     * 订阅老师（或连麦人）的流，画面放进画面容器
     */
    private void subscribeStream(EMConferenceStream stream) {
        // streamList holds each stream once even if this runs twice for it.
        if (!streamList.contains(stream)) {
            streamList.add(stream);
        }
        ConferenceMemberView memberView = new ConferenceMemberView(this);
        memberView.setUsername(stream.getUsername());
        memberView.setStreamId(stream.getStreamId());
        memberView.setDesktop(stream.getStreamType() == EMConferenceStream.StreamType.DESKTOP);
        // Tagging by stream id is what removeStreamView and setTeacherVideoOff later search for.
        memberView.setTag(stream.getStreamId());
        mSurfaceViewGroup.addView(memberView);
        // The tip is hidden as soon as the view is added, before the subscribe result is known.
        mTv_audience_tip.setVisibility(View.GONE);
        // Failure is only logged; the view added above stays until the stream is removed.
        EMClient.getInstance().conferenceManager().subscribe(stream, memberView.getSurfaceView(), new EMValueCallBack<String>() {
            @Override
            public void onSuccess(String value) {
                Log.i("LiveAudience", "订阅流成功");
            }

            @Override
            public void onError(int error, String errorMsg) {
                Log.i("LiveAudience", "订阅流失败 " + error + "  " + errorMsg);
            }
        });
    }

    private void removeStreamView(EMConferenceStream stream) {
        streamList.remove(stream);
        View view = mSurfaceViewGroup.findViewWithTag(stream.getStreamId());
        if (view != null) {
            mSurfaceViewGroup.removeView(view);
        }
        // The count includes this user's own view, e.g. while speaking, the teacher's stream
        // leaving leaves one child and no tip.
        if (mSurfaceViewGroup.getChildCount() == 0) {
            showTip("等待老师开始上课");
        }
    }

    /**
     * 老师开关摄像头：关闭时盖上头像。sender 为发指令的老师，空时作用于所有远端画面
     */
    private void setTeacherVideoOff(String sender, boolean videoOff) {
        // For closeCamera from a sender named t1, only views of streams whose username is t1
        // change; an empty sender changes every subscribed view.
        for (EMConferenceStream stream : streamList) {
            if (TextUtils.isEmpty(sender) || sender.equals(stream.getUsername())) {
                View view = mSurfaceViewGroup.findViewWithTag(stream.getStreamId());
                // The instanceof test also skips a missing view, such as one for a stream whose
                // view was already removed.
                if (view instanceof ConferenceMemberView) {
                    ((ConferenceMemberView) view).setVideoOff(videoOff);
                }
            }
        }
    }

    private void showTip(String tip) {
        mTv_audience_tip.setText(tip);
        mTv_audience_tip.setVisibility(View.VISIBLE);
    }

    /**
     * 查询聊天内容是否合规，通过后发送
     */
    private void queryContentMatch(String content) {
        // The text goes to the server check first; only a success code sends it to the chat room,
        // otherwise the server's msg is shown and sending is unlocked.
        RetrofitHelper.getInstance().initService().ease_live_checkmsg(content).enqueue(new UiCallback<BaseOutputBean>() {
            @Override
            void onBody(BaseOutputBean outputBean) {
                if (outputBean.getCode() == ApiStateCode.SUCCESS) {
                    sendTxtMessage(content);
                } else {
                    isSendMsg = false;
                    Toast.makeText(LiveAudienceActivity.this, outputBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            // onFail covers an empty reply and a network failure; both unlock sending without
            // telling the user.
            @Override
            void onFail() {
                isSendMsg = false;
            }
        });
    }

    /**
     * 发送聊天文本消息，成功后显示在列表里并上传聊天记录
     */
    private void sendTxtMessage(String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, chatRoomId);
        // The truename attribute is what chat rows show as the sender name.
        message.setAttribute("truename", member_name);
        message.setChatType(EMMessage.ChatType.ChatRoom);
        // Set before sendMessage so the send result is reported to this callback.
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isSendMsg = false;
                        // The sent message is added to the list here, after the send succeeds; the
                        // upload to the server follows.
                        addChatMessage(message);
                        uploadChatMsg(content);
                        mEt_audience_chat.setText("");
                        hideKeyBoard();
                    }
                });
            }

            @Override
            public void onError(int code, String error) {
                Log.i("LiveAudience", "发送文本信息失败" + error);
                // On error only the flag is cleared; the text stays in the box for another try.
                isSendMsg = false;
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    private void hideKeyBoard() {
        // The null check covers a missing input service; the chat box's window token names the
        // window to hide the keyboard from.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEt_audience_chat.getWindowToken(), 0);
        }
    }

    /**
     * 上传聊天内容
     */
    private void uploadChatMsg(String chatMsg) {
        // The reply is only logged; a failed upload does not affect the chat message already sent.
        RetrofitHelper.getInstance().initService().ease_live_talk(signtoken, chatMsg, liveId).enqueue(new UiCallback<BaseOutputBean>() {
            @Override
            void onBody(BaseOutputBean outputBean) {
                Log.i("LiveAudience", "上传聊天内容 " + outputBean.getMsg());
            }
        });
    }

    /**
     * 响应签到
     */
    private void initSignIn() {
        // Uses the sid from the most recent signin command handled here; on success BroadCast
        // spreads sign_in_success to any page listening for it.
        RetrofitHelper.getInstance().initService().ease_live_sign_in(liveId, singInId, signtoken).enqueue(new UiCallback<BaseOutputBean>() {
            @Override
            void onBody(BaseOutputBean baseOutputBean) {
                if (baseOutputBean.getCode() == ApiStateCode.SUCCESS) {
                    BroadCast.getInstance().sendEmptyMsg("sign_in_success");
                    Toast.makeText(LiveAudienceActivity.this, "签到成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(LiveAudienceActivity.this, baseOutputBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 签到弹窗，同 MemberListActivity：必须点【签到】才能关闭
     */
    private void showSignInDialog() {
        final TipsDialog tipsDialog = new TipsDialog(this, 0.75, 0);
        tipsDialog.show();
        tipsDialog.setTipsDialogTitleVisiable(true);
        tipsDialog.setTipsDialogTitle("签到");
        tipsDialog.setTipsDialogTitleSize(18);
        tipsDialog.setTipsDialogTitleColor(R.color.black);

        tipsDialog.setTipsDialogContent("主持人发起签到，请在" + sign_second + "秒内点击【签到】按钮完成签到");
        tipsDialog.setTipsDialogContentSize(16);
        tipsDialog.setTipsDialogContentColor(R.color.color_333333);
        tipsDialog.setTipsDialogContentGravity(Gravity.CENTER);

        tipsDialog.setTipsDialogProgressVisiable(true);
        // sign_second must be whole seconds as text, e.g. "30" gives a progress max of 30; null or
        // other text makes Integer.parseInt throw.
        tipsDialog.setTipsDialogProgressMax(Integer.parseInt(sign_second));
        tipsDialog.setTipsDialogProgressBackground(R.drawable.dialog_tips_progress_bg);
        tipsDialog.setTipsDialogProgressSecondsSize(13);
        tipsDialog.setTipsDialogProgressSecondsColor(R.color.color_999999);

        tipsDialog.setTipsDialogFunctionConfirmAndCancelVisiable(false);
        tipsDialog.setTipsDialogFunctionIKnowVisiable(true);
        tipsDialog.setTipsDialogIKnowTxt("签到");
        tipsDialog.setTipsDialogIKnowTxtColor(R.color.color_FF5A52);
        tipsDialog.setTipsDialogIKnowTxtSize(18);
        tipsDialog.setOnIKnowClickListener(new TipsDialog.IKnowClickListener() {
            @Override
            public void onIKnowClick() {
                // The request starts and the dialog closes at once; the outcome arrives later as a
                // toast.
                initSignIn();
                tipsDialog.dismiss();
            }
        });
        tipsDialog.setCancelable(false);
        tipsDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 直播结束（推送）：确认后离开直播间，有课程 id 时打开课程详情
     */
    private void liveFinishDialog() {
        // Built fresh on each live_finish broadcast and shown through the DialogUtils singleton,
        // which both buttons close with exitDialog.
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_live_stop, null);
        TextView tv_live_stop_title = inflate.findViewById(R.id.tv_live_stop_title);
        tv_live_stop_title.setText("直播已结束，是否离开直播间？");
        inflate.findViewById(R.id.tv_live_stop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.getInstance().exitDialog();
            }
        });
        inflate.findViewById(R.id.tv_live_stop_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a course id the course detail opens first, then this page finishes, which
                // leads to onDestroy leaving the chat room and conference.
                if (!TextUtils.isEmpty(course_id_jpush)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("course_id", course_id_jpush);
                    IntentUtils.startActivity(LiveAudienceActivity.this, CourseDetailActivity.class, bundle);
                }
                DialogUtils.getInstance().exitDialog();
                finish();
            }
        });
        DialogUtils.getInstance().createDialog(this, inflate, Gravity.CENTER, 0.75, 0);
    }

    private void addChatMessage(EMMessage message) {
        // Callers are on the UI thread, via runOnUiThread or UI callbacks, because this changes
        // the list and the RecyclerView.
        mChatMessages.add(message);
        mCommonAdapter.notifyDataSetChanged();
        // Scrolls to the last row, e.g. with 5 messages to position 4.
        mRecyclerview_chat.scrollToPosition(mCommonAdapter.getItemCount() - 1);
    }

    /**
     * 聊天列表：文本消息显示“名字: 内容”，进出直播间显示一行提示
     */
    private void initChatRecyclerView() {
        mRecyclerview_chat.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview_chat.setItemAnimator(new DefaultItemAnimator());
        // Text messages and the enterConference and exitConference commands share this list and
        // layout; the bind below picks the row form by message type.
        mCommonAdapter = new CommonsAdapter<EMMessage>(this, R.layout.chat_msg_item, mChatMessages);
        mCommonAdapter.setItemDataListener(new CommonsAdapter.ItemDataListener<EMMessage>() {
            @Override
            public void setItemData(CommonViewHolder holder, EMMessage message) {
                TextView tv_chat_item_name = holder.getView(R.id.tv_chat_item_name);
                TextView tv_chat_item_content = holder.getView(R.id.tv_chat_item_content);
                TextView tv_chat_item_enter = holder.getView(R.id.tv_chat_item_enter);
                // Any exception while reading the message is printed and the row keeps what was
                // set before it, including text left from a recycled row.
                try {
                    if (message.getType() == EMMessage.Type.TXT) {
                        tv_chat_item_name.setVisibility(View.VISIBLE);
                        tv_chat_item_content.setVisibility(View.VISIBLE);
                        tv_chat_item_enter.setVisibility(View.GONE);
                        // A message without truename shows as null: before the text, since a
                        // missing map entry concatenates as null.
                        tv_chat_item_name.setText(message.ext().get("truename") + ": ");
                        // The text body's string form is wrapped in braces and parsed as JSON to
                        // read its txt value; if that fails the catch below leaves the content
                        // view unchanged.
                        JSONObject object = new JSONObject("{" + message.getBody().toString() + "}");
                        String sendMsg = object.getString("txt");
                        // 老师发的表情是替换过的文字，换回 ee_NN 再显示成图片
                        Iterator<Map.Entry<String, String>> iterator = MyApplication.mEmojiMap.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, String> entry = iterator.next();
                            // String.replace swaps every occurrence of that value, so repeated
                            // emoji in one message are all converted.
                            if (sendMsg.contains(entry.getValue())) {
                                sendMsg = sendMsg.replace(entry.getValue(), entry.getKey());
                            }
                        }
                        // The pattern takes ee_ with two digits, e.g. ee_12, or ee_ with a single
                        // digit 0 to 7, e.g. ee_5, and EmojiUtil turns each match into an image.
                        SpannableString spannableString = EmojiUtil.getExpressionString(LiveAudienceActivity.this, sendMsg, "ee_[0-9]{2}|ee_[0-7]");
                        tv_chat_item_content.setText(spannableString);
                    } else {
                        // Time of binding on the device clock as hours and minutes, e.g. 14:05.
                        String format = new SimpleDateFormat("HH:mm").format(new Date());
                        String type = message.getStringAttribute("type");
                        tv_chat_item_name.setVisibility(View.GONE);
                        tv_chat_item_content.setVisibility(View.GONE);
                        tv_chat_item_enter.setVisibility(View.VISIBLE);
                        // Only enterConference reads as entering; the only other command added to
                        // this list is exitConference, which reads as leaving.
                        String action = "enterConference".equals(type) ? "进入直播间" : "退出直播间";
                        tv_chat_item_enter.setText(format + " " + message.getStringAttribute("member_name") + action);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mRecyclerview_chat.setAdapter(mCommonAdapter);
    }

    /**
     * 发送环信透传信息，发给聊天室
     */
    private void sendCmdMessage(EMMessage cmdMsg) {
        // The type attribute also becomes the CMD body's action, so every command carries the same
        // word twice; if the attribute is missing the action is empty and only the log shows it.
        cmdMsg.setChatType(EMMessage.ChatType.ChatRoom);
        String action = "";
        try {
            action = cmdMsg.getStringAttribute("type");
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        // Addressed to chatRoomId, which is empty until the live info has loaded.
        cmdMsg.setTo(chatRoomId);
        cmdMsg.addBody(new EMCmdMessageBody(action));
        // Copied into a final local because the anonymous callback can only read effectively final
        // variables.
        String finalAction = action;
        cmdMsg.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.i("LiveAudience", "发送透传信息成功 " + finalAction);
            }

            @Override
            public void onError(int code, String error) {
                Log.i("LiveAudience", "发送透传信息失败" + code + "  " + error + "  " + finalAction);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        EMClient.getInstance().chatManager().sendMessage(cmdMsg);
    }

    /**
     * Both callbacks post to the UI thread because subscribing and removing streams change views
     * and streamList.
     */
    EMConferenceListener mEMConferenceListener = new EMConferenceListener() {
        @Override
        public void onStreamAdded(EMConferenceStream stream) {
            Log.i("LiveAudience", "有流加入 " + stream.getStreamId() + "  " + stream.getUsername());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    subscribeStream(stream);
                }
            });
        }

        @Override
        public void onStreamRemoved(EMConferenceStream stream) {
            Log.i("LiveAudience", "有流移除 " + stream.getStreamId());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    removeStreamView(stream);
                }
            });
        }
    };

    /**
     * Only TXT messages reach the chat list here; commands come through onCmdMessageReceived.
     */
    EMMessageListener msgListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // Each message gets its own UI post, keeping their arrival order.
            for (EMMessage message : messages) {
                if (message.getType() == EMMessage.Type.TXT) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            addChatMessage(message);
                        }
                    });
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                // Each message is handled on its own, so one without a type attribute, which
                // throws, is logged and the rest still run.
                try {
                    String type = message.getStringAttribute("type");
                    Log.i("LiveAudience", "收到透传消息type = " + type);
                    handleCmdMessage(type, message);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("LiveAudience", "onCmdMessageReceived exception = " + e.getMessage());
                }
            }
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    /**
     * 老师发来的指令；member_id 指向别人的连麦指令不处理
     */
    private void handleCmdMessage(String type, EMMessage message) throws HyphenateException {
        // Called from onCmdMessageReceived; attributes are read here, while view and flag changes
        // are posted with runOnUiThread. A null type would throw from the switch and be caught by
        // the caller.
        switch (type) {
            case "signin"://发起签到
                // 成员列表在前台时由它弹签到
                if (ActivityUtils.isForeground(this, MemberListActivity.class.getName())) {
                    // Breaking here leaves singInId and sign_second at their earlier values on
                    // this page.
                    break;
                }
                singInId = message.getStringAttribute("sid");
                sign_second = message.getStringAttribute("sign_second");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showSignInDialog();
                    }
                });
                break;
            case "openRaiseHand":
            case "closeRaiseHand":
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both commands clear isRaised, so after a reopen everyone must raise a
                        // hand again; a user already speaking keeps the end-speaking button.
                        isRaiseHandOpen = "openRaiseHand".equals(type);
                        isRaised = false;
                        updateRaiseHandButton();
                    }
                });
                break;
            case "successToBeSpeaker":
                // publishLocalStream itself returns early if this user is already speaking.
                if (member_id.equals(message.getStringAttribute("member_id"))) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            publishLocalStream();
                        }
                    });
                }
                break;
            case "successToBeAudiance":
                if (member_id.equals(message.getStringAttribute("member_id"))) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // false: the teacher started this, so no becomeAudiance is sent back.
                            unpublishLocalStream(false);
                        }
                    });
                }
                break;
            case "notsendMessage":
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The command carries no state; the page asks the server for its own mute
                        // status again.
                        queryForbidden();
                    }
                });
                break;
            case "openCamera":
            case "closeCamera":
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // getUserName is the command's sender, matched against stream usernames.
                        setTeacherVideoOff(message.getUserName(), "closeCamera".equals(type));
                    }
                });
                break;
            case "adminEnter":
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An arriving admin only hides the tip; video appears once its stream is
                        // subscribed.
                        mTv_audience_tip.setVisibility(View.GONE);
                    }
                });
                break;
            case "adminLeave":
            case "adminOut":
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // adminLeave shows that class is over; adminOut shows that the teacher
                        // left the room.
                        showTip("adminLeave".equals(type) ? "老师已下课" : "老师已离开直播间");
                    }
                });
                break;
            case "enterConference":
            case "exitConference":
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The command message itself goes into the list, where the bind reads
                        // member_name and type to write the entered or left line.
                        addChatMessage(message);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 直播接口的回调：回复交给主线程处理（回复为空时不处理），失败只记日志
     */
    private abstract class UiCallback<T> implements Callback<T> {

        /**
         * Receives only a non-null body, already on the UI thread.
         */
        abstract void onBody(T body);

        /**
         * Does nothing unless overridden; used for an empty body and for a failed request.
         */
        void onFail() {
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            // Retrofit gives a null body for non-2xx answers, so HTTP error statuses reach onFail
            // rather than onBody.
            T body = response.body();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (body != null) {
                        onBody(body);
                    } else {
                        onFail();
                    }
                }
            });
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            Log.i("LiveAudience", "请求失败 " + call.request().url() + "  " + t.getMessage());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onFail();
                }
            });
        }
    }

    /**
     * 离开：结束发言，告诉直播间自己退出，再退出会议和聊天室
     */
    @Override
    protected void onDestroy() {
        // Listeners are removed first so no SDK callback reaches this page while it is being
        // destroyed.
        EMClient.getInstance().conferenceManager().removeConferenceListener(mEMConferenceListener);
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        // An empty chatRoomId means the live info never loaded and no room was joined.
        if (!TextUtils.isEmpty(chatRoomId)) {
            // Ends speaking with notice to the teacher; for a user who never spoke it returns at
            // once.
            unpublishLocalStream(true);
            EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
            cmdMsg.setAttribute("type", "exitConference");
            cmdMsg.setAttribute("member_id", member_id);
            cmdMsg.setAttribute("member_name", member_name);
            cmdMsg.setAttribute("conference_id", chatRoomId);
            // The exitConference command is queued before leaveChatRoom, while this user is still
            // in the room.
            sendCmdMessage(cmdMsg);
            EMClient.getInstance().chatroomManager().leaveChatRoom(chatRoomId);
        }
        if (isJoinConference) {
            EMClient.getInstance().conferenceManager().exitConference(new EMValueCallBack() {
                @Override
                public void onSuccess(Object value) {
                    Log.i("LiveAudience", "退出会议成功");
                }

                @Override
                public void onError(int error, String errorMsg) {
                    Log.i("LiveAudience", "退出会议失败 = " + errorMsg + "  " + error);
                }
            });
        }
        super.onDestroy();
    }
}
