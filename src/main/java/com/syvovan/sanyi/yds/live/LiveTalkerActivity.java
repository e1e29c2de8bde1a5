/*
 * Runs the host side of a live class: it reads the live, chat room and conference identifiers from
 * the launching intent, asks the backend whether streaming is already on, and joins a Hyphenate
 * conference as admin with CDN push and recording configured. After a successful join it reports
 * the conference id to the backend, publishes the local audio and video stream and announces
 * itself to the chat room with command messages. Student streams that arrive through the
 * conference listener are subscribed and added to the live layout, while chat room command
 * messages drive the linked-student panel and the backend speaker record. Shared fields such as
 * isLiving, isSendMsg, pushStreamId, exitOrStopFlag and studyTime link the buttons, the network
 * callbacks, the handler timers and exitConference.
 */
package com.syvovan.sanyi.yds.live;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.syvovan.sanyi.utils.XImageUtils;
import com.syvovan.sanyi.yds.activity.BaseActivity;
import com.syvovan.sanyi.yds.adapter.CommonViewHolder;
import com.syvovan.sanyi.yds.adapter.CommonsAdapter;
import com.syvovan.sanyi.yds.live.emoji.EmojiAdapter;
import com.syvovan.sanyi.yds.live.emoji.EmojiUtil;
import com.syvovan.sanyi.yds.live.https.RetrofitHelper;
import com.syvovan.sanyi.yds.live.https.entity.BaseOutputBean;
import com.syvovan.sanyi.yds.live.https.entity.EaseLiveInfoOutputBean;
import com.syvovan.sanyi.yds.live.https.entity.RaiseUpListOutputBean;
import com.syvovan.sanyi.yds.live.https.entity.TalkerInfoOutputBean;
import com.syvovan.sanyi.yds.live.utils.PhoneCallReceiver;
import com.syvovan.sanyi.yds.live.utils.SoftKeyBoardListener;
import com.syvovan.sanyi.yds.live.view.ConferenceMemberView;
import com.syvovan.sanyi.yds.live.view.MemberViewGroup;
import com.syvovan.sanyi.yds.utils.PreferencesUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConferenceListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMCDNCanvas;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConference;
import com.hyphenate.chat.EMConferenceAttribute;
import com.hyphenate.chat.EMConferenceManager;
import com.hyphenate.chat.EMConferenceMember;
import com.hyphenate.chat.EMConferenceStream;
import com.hyphenate.chat.EMLiveConfig;
import com.hyphenate.chat.EMLiveRegion;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMRoomConfig;
import com.hyphenate.chat.EMStreamParam;
import com.hyphenate.chat.EMStreamStatistics;
import com.hyphenate.exceptions.HyphenateException;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 直播管理方类
 */

public class LiveTalkerActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_audience_back;
    private MemberViewGroup callConferenceViewGroup;
    private RecyclerView recyclerview_chat;
    private TextView tv_talker_nanage;
    private TextView tv_talker_study_time;
    private TextView tv_live_start_class;
    private ImageView iv_live_stop_class;
    private RelativeLayout rl_chat_container;
    private EditText et_talker_chat;
    private ImageView iv_talker_screen;
    private RelativeLayout rl_chat_emoji;
    private GridView gv_chat_emoji;
    private ImageView iv_talker_emoji;
    private LinearLayout ll_chat_footer;
    private LinearLayout ll_audience_member_info;
    private LinearLayout ll_talker_function;
    private TextView tv_audience_member_name;
    private ImageView iv_audience_member_avatar;
    private ImageView iv_audience_member_calldown;
    private ImageView iv_talker_camera;
    private ImageView iv_talker_video;
    private ImageView iv_talker_voice;
    private ImageView iv_chat_emoji_del;
    private TextView tv_talker_send;

    /**
     * Token read from preferences in initData and passed with every chat upload in uploadChatMsg.
     */
    private String signtoken = "";
    /**
     * Live id used in every backend call; initData overwrites it from the LIVE_ID extra whenever
     * the intent carries extras, so the initial value is kept only when there are none.
     */
    private String liveId = "42";
    private String chatRoomId;
    private String conferenceRoomName;
    private String pushUrl;
    private String username = "";
    /**
     * Filled from the same USERNAME preference as username; it is the host's id in command
     * messages, the name of the published stream and the id sent with the raise-hand list cleanup.
     */
    private String member_id = "";
    private String course_id_jpush = "";
    /**
     * Id of the student who sent the last "sendStream" command; kickMember, initRiseUp and
     * updateTalker all act on it, and it stays empty until such a command arrives.
     */
    private String member_id_recieve = "";
    private String member_name_recieve = "";
    /**
     * Set when joinRoom succeeds and used by kickMember to address the conference.
     */
    private String conferenceId;
    private String member_name = "";
    private String speakerMemberName;

    /**
     * Number of emoji drawables loaded by initEmoji, numbered 1 to 36.
     */
    private int emojiNum = 36;
    /**
     * Indexed by emoji number, so slots 1 to emojiNum are filled and slot 0 keeps its default of
     * 0.
     */
    private int[] emojiIds = new int[100];
    private List<Integer> mEmojiList = new ArrayList<>();
    /**
     * Remote streams collected in onStreamAdded, each stream at most once thanks to the contains
     * check; unsubscribeStream walks this list.
     */
    private List<EMConferenceStream> streamList = new ArrayList<>();
    private List<EMMessage> mChatMessages = new ArrayList<>();
    /**
     * Regions for the merged CDN picture: one per remote stream from onStreamAdded and one for the
     * local stream from onGetLocalStreamId; the whole list is sent by updateLiveLayout and emptied
     * after a full conference exit.
     */
    private List<EMLiveRegion> regionsList = new LinkedList<>();

    /**
     * True once publishing succeeds or publish fails with error 803; the back button and
     * exitConference use it to tell whether a class is running.
     */
    private boolean isLiving = false;
    private boolean isAudioOff = false;
    private boolean isVideoOff = false;
    /**
     * Guards against a second chat send while a content check is pending; both send paths test and
     * set it.
     */
    private boolean isSendMsg = false;
    /**
     * Cleared when the host confirms the end of class, which makes a successful full exit send the
     * "adminLeave" command.
     */
    private boolean isClassStart = false;
    private boolean updateLayoutFlag = false;

    /**
     * Streaming state reported by the backend; when it is 1 in initLiveInfo the conference is
     * joined without pressing the start button.
     */
    private int plugFlow;
    /**
     * Controls how far exitConference goes: 1 also leaves the conference and resets the UI, 0 only
     * hangs up, unpublishes and stops the CDN push.
     */
    private int exitOrStopFlag = 0;
    /**
     * Start and end of a student's stream in whole seconds since the epoch; uploadLivingTalkerInfo
     * sends both and resets them to 0 after the backend answers.
     */
    private long startLivingTalkerInfoTime = 0;
    private long endLivingTalkerInfoTime = 0;

    private CommonsAdapter mCommonAdapter;
    /**
     * Id returned by a successful publish and cleared by a successful unpublish; a non-empty value
     * lets exitConference run its teardown.
     */
    private String pushStreamId = "";
    /**
     * Makes "net_connecting" handled once until initLiveInfo receives a non-null response and
     * clears it.
     */
    private boolean isNetConnectingAlert = false;
    /**
     * Seconds shown on the class timer; a value of zero or below makes the next tick show 00:00
     * and stop the timer.
     */
    private int studyTime = 0;
    private PhoneCallReceiver phoneCallReceiver;

    //蓝牙
    public boolean isBTConnected(){
        // With no Bluetooth adapter on the device the check reports false before any profile is
        // queried.
        BluetoothAdapter blueadapter = BluetoothAdapter.getDefaultAdapter();
        if (blueadapter == null) {
            return false;
        }
        //查看是否蓝牙是否连接到手机
        int a2dp = blueadapter.getProfileConnectionState(BluetoothProfile.A2DP);

        // The device counts as connected when any one of the A2DP, headset or health profiles
        // reports STATE_CONNECTED.
        int headset = blueadapter.getProfileConnectionState(BluetoothProfile.HEADSET);

        int health = blueadapter.getProfileConnectionState(BluetoothProfile.HEALTH);
        if ((a2dp == BluetoothProfile.STATE_CONNECTED) || (headset == BluetoothProfile.STATE_CONNECTED) || (health == BluetoothProfile.STATE_CONNECTED)) {
            return true;
        }
        return false;
    }
    public void startBluetooth() {
        // Switches to communication mode and routes audio over a Bluetooth SCO link, then makes
        // sure the microphone is not muted.
        Log.d("SpeechApp", "startBluetooth enter");
        mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        mAudioManager.setBluetoothScoOn(true);
        mAudioManager.startBluetoothSco();
        mAudioManager.setMicrophoneMute(false);
    }
    public void stopBluetooth() {
        // Turns SCO routing off; the audio mode set by startBluetooth is left as it is.
        Log.d("SpeechApp", "stopBluetooth enter");
        mAudioManager.setBluetoothScoOn(false);
        mAudioManager.stopBluetoothSco();
    }
    /**
     * Assigned in onCreate before the first handler message is posted, so the audio route checks
     * in mHandler can use it.
     */
    private AudioManager mAudioManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are looked up before initData because initData starts initLiveInfo, whose
        // response shows or hides views; the message 0 posted last starts the audio route check
        // one second after creation.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_talker);
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        initView();
        initData();
        initEmoji();
        EMClient.getInstance().conferenceManager().addConferenceListener(mEMConferenceListener);
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
        initChatRecyclerView();
        mHandler.sendEmptyMessageDelayed(0, 1000);

    }

    @Override
    public void onStart() {
        // The broadcast callback and the permission request run on every start, not only on the
        // first.
        super.onStart();
        initBroadcast();
        requestPermissions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration is guarded by hasRegisterPhoneCall, so repeated resumes do not register the
        // same receiver twice.
        registerPhoneCallReceiver(true);
    }



    @Override
    public void onStop() {
        super.onStop();
        // Unregisters only if a receiver exists and is registered, which keeps a stop without a
        // prior resume from failing.
        registerPhoneCallReceiver(false);
    }

    private void requestPermissions() {
        // Asks for network state, camera, microphone, storage and phone state together; denied
        // permissions get an explanation dialog or a settings prompt, and the activity keeps
        // running either way with only a toast listing what was refused.
        PermissionX.init(this)
                .permissions(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList, boolean beforeRequest) {
                        scope.showRequestReasonDialog(deniedList, "即将申请的权限是程序必须依赖的权限", "我已明白");
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "我已明白");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        if (!allGranted) {
                            Toast.makeText(LiveTalkerActivity.this, "您拒绝了如下权限：" + deniedList, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void initBroadcast() {
        // Reacts to flags posted on the BroadCast singleton, which report phone call and network
        // state and the end of the live class.
        BroadCast.getInstance().receiveMsg(new MsgCallback() {
            @Override
            public void receiveMsg(String flag) {
                // A fresh command message is made on each callback; only the call_idel and
                // call_hook branches send it, with the camera state as its type.
                EMMessage cmdMsgVideo = EMMessage.createSendMessage(EMMessage.Type.CMD);

                switch (flag) {
                    // After a call ends, video and voice transfer are reopened, the icons reset
                    // and the room told the camera is open again.
                    case "call_idel":
                        Log.i("Simon", "initBroadcast =  CALL_IDEL ");
                        EMClient.getInstance().conferenceManager().openVideoTransfer();
                        iv_talker_video.setImageResource(R.mipmap.shipin);
                        EMClient.getInstance().conferenceManager().openVideoTransfer();
                        cmdMsgVideo.setAttribute("type", "openCamera");
                        sendCmdMessage(cmdMsgVideo, true);

                        EMClient.getInstance().conferenceManager().openVoiceTransfer();
                        iv_talker_voice.setImageResource(R.mipmap.live_talker_jingyin);
                        break;
                    case "call_ring":
                        Log.i("Simon", "initBroadcast =  CALL_RING ");
                        break;
                    // When a call is taken, video and voice transfer are closed and the room is
                    // told the camera is off.
                    case "call_hook":
                        EMClient.getInstance().conferenceManager().closeVideoTransfer();
                        iv_talker_video.setImageResource(R.mipmap.gbshipin);

                        cmdMsgVideo.setAttribute("type", "closeCamera");
                        sendCmdMessage(cmdMsgVideo, true);

                        EMClient.getInstance().conferenceManager().closeVoiceTransfer();
                        iv_talker_voice.setImageResource(R.mipmap.qxjingyin);
                        Log.i("Simon", "initBroadcast =  CALL_HOOK ");
                        break;
                    // The first "net_connecting" leaves the conference and then calls initLiveInfo
                    // whether leaving worked or not, so the room is rejoined when the backend
                    // still reports plugflow 1.
                    case "net_connecting":
                        Log.i("Simon", "NET_CONNECTING");
                        if (!isNetConnectingAlert){
                            isNetConnectingAlert = true;
                            EMClient.getInstance().conferenceManager().exitConference(new EMValueCallBack() {
                                @Override
                                public void onSuccess(Object value) {
                                    Log.i("Simon", "退出会议成功");
                                    initLiveInfo();
                                }

                                @Override
                                public void onError(int error, String errorMsg) {
                                    Log.i("Simon", "退出会议失败 = " + errorMsg + "  " + error);
                                    initLiveInfo();
                                }
                            });
                        }
                        break;
                    case "net_disconnecting":
                        // Puts the screen back into its not-live state; studyTime -10 makes the
                        // next timer tick show 00:00 and stop the timer.
                        isLiving = false;
                        callConferenceViewGroup.setVisibility(View.INVISIBLE);
                        tv_live_start_class.setVisibility(View.VISIBLE);
                        iv_live_stop_class.setVisibility(View.GONE);
                        ll_talker_function.setVisibility(View.GONE);
                        ll_audience_member_info.setVisibility(View.GONE);
                        studyTime = -10;
                        break;
                }
            }

            @Override
            public void receiveMsg(String flag, Bundle bundle) {
                switch (flag) {
                    case "live_finish":
                        // Keeps the course id from the broadcast so that confirming the exit
                        // dialog can open that course's detail page.
                        course_id_jpush = bundle.getString("course_id");
                        exitRoomDialog();
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every click target was registered with this listener in initView.
        switch (v.getId()) {
            case R.id.iv_live_stop_class:
                stopClassDialog();
                break;
            case R.id.tv_live_start_class:
                // Shows the loading view and joins after 1.5 seconds; the loading view is
                // dismissed only in the publish success callback.
                showLoading();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        joinConferenceRoom();
                    }
                }, 1500);
                break;
            case R.id.iv_audience_back:
                // Outside a class the screen closes at once; during a class the host has to
                // confirm first.
                if (!isLiving) {
                    finishActivity();
                } else {
                    exitRoomDialog();
                }
                break;
            case R.id.iv_talker_emoji:
                // Showing the emoji panel hides the soft keyboard and switches to pan mode; hiding
                // it switches back to resize mode so the keyboard shrinks the layout again.
                if (rl_chat_emoji.getVisibility() == View.VISIBLE) {
                    rl_chat_emoji.setVisibility(View.GONE);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                } else {
                    rl_chat_emoji.setVisibility(View.VISIBLE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_talker_chat.getWindowToken(), 0);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                }
                break;
            case R.id.iv_talker_screen:
                // Flips between portrait and landscape; onConfigurationChanged then shows or hides
                // the chat views for the new orientation.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case R.id.tv_talker_nanage:
                // The management screen receives the live id and whether a class is running.
                Bundle bundle = new Bundle();
                bundle.putString("LIVEID", liveId);
                bundle.putBoolean("IS_LIVING", isLiving);
                Intent intent = new Intent(this, LiveManagerActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.iv_audience_member_calldown:
                HangUpTalker();
                break;
            case R.id.iv_talker_voice:
                // The flag is flipped after the SDK call, so isAudioOff always records the state
                // just applied.
                if (isAudioOff) {
                    EMClient.getInstance().conferenceManager().openVoiceTransfer();
                    iv_talker_voice.setImageResource(R.mipmap.live_talker_jingyin);
                } else {
                    EMClient.getInstance().conferenceManager().closeVoiceTransfer();
                    iv_talker_voice.setImageResource(R.mipmap.qxjingyin);
                }
                isAudioOff = !isAudioOff;
                break;
            case R.id.iv_talker_video:
                // The flag flips at once, while the transfer, icon and view change happen only
                // when the backend camera call succeeds in openOrCloseCamera.
                if (isVideoOff) {
                    openOrCloseCamera(1);
                } else {
                    openOrCloseCamera(0);
                }
                isVideoOff = !isVideoOff;
                break;
            case R.id.iv_talker_camera:
                EMClient.getInstance().conferenceManager().switchCamera();
                break;
            case R.id.tv_talker_send:
                // isSendMsg blocks a second send while one is in progress. It is cleared on an
                // empty text, on a rejected or failed content check, and when sendTxtMessage
                // starts.
                if (!isSendMsg) {
                    isSendMsg = true;
                    String chatMsgContent = et_talker_chat.getText().toString();
                    if (TextUtils.isEmpty(chatMsgContent)) {
                        isSendMsg = false;
                        Toast.makeText(LiveTalkerActivity.this, "不能发送空消息", Toast.LENGTH_SHORT).show();
                    } else {
                        queryContentMatch(chatMsgContent);
                    }
                }
                break;
            case R.id.iv_chat_emoji_del:
                // Sends a delete key down and up to the chat field so it removes text as the
                // keyboard's delete key would.
                int keyCode = KeyEvent.KEYCODE_DEL;
                KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
                KeyEvent keyEventUp = new KeyEvent(KeyEvent.ACTION_UP, keyCode);
                et_talker_chat.onKeyDown(keyCode, keyEventDown);
                et_talker_chat.onKeyUp(keyCode, keyEventUp);
                break;
        }
    }
    /**
     * 有无电话接入的广播监听器
     * @param register
     */
    public void registerPhoneCallReceiver(boolean register) {
        // True registers the phone state receiver, false unregisters it; hasRegisterPhoneCall
        // keeps both directions idempotent.
        if (register) {
            if (phoneCallReceiver == null) {
                phoneCallReceiver = new PhoneCallReceiver();
            }
            if (!hasRegisterPhoneCall) {
                hasRegisterPhoneCall = true;
                registerReceiver(phoneCallReceiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
            }
        } else {
            if (phoneCallReceiver != null) {
                if (hasRegisterPhoneCall) {
                    hasRegisterPhoneCall = false;
                    unregisterReceiver(phoneCallReceiver);
                }
            }
        }
    }

    private void initView() {
        // Binds all views and click handlers; the chat field also gets keyboard visibility and
        // editor action listeners further down.
        iv_audience_back = (ImageView) findViewById(R.id.iv_audience_back);
        callConferenceViewGroup = (MemberViewGroup) findViewById(R.id.surface_view_group);
        recyclerview_chat = (RecyclerView) findViewById(R.id.recyclerview_chat);
        tv_talker_nanage = (TextView) findViewById(R.id.tv_talker_nanage);
        tv_talker_study_time = (TextView) findViewById(R.id.tv_talker_study_time);
        tv_live_start_class = (TextView) findViewById(R.id.tv_live_start_class);
        iv_live_stop_class = (ImageView) findViewById(R.id.iv_live_stop_class);
        rl_chat_container = (RelativeLayout) findViewById(R.id.rl_chat_container);
        et_talker_chat = (EditText) findViewById(R.id.et_talker_chat);
        iv_talker_screen = (ImageView) findViewById(R.id.iv_talker_screen);
        rl_chat_emoji = (RelativeLayout) findViewById(R.id.rl_chat_emoji);
        gv_chat_emoji = (GridView) findViewById(R.id.gv_chat_emoji);
        iv_talker_emoji = (ImageView) findViewById(R.id.iv_talker_emoji);
        ll_chat_footer = (LinearLayout) findViewById(R.id.ll_chat_footer);
        ll_audience_member_info = (LinearLayout) findViewById(R.id.ll_audience_member_info);
        ll_talker_function = (LinearLayout) findViewById(R.id.ll_talker_function);
        tv_audience_member_name = (TextView) findViewById(R.id.tv_audience_member_name);
        iv_audience_member_avatar = (ImageView) findViewById(R.id.iv_audience_member_avatar);
        iv_audience_member_calldown = (ImageView) findViewById(R.id.iv_audience_member_calldown);
        iv_chat_emoji_del = (ImageView) findViewById(R.id.iv_chat_emoji_del);
        iv_talker_camera = (ImageView) findViewById(R.id.iv_talker_camera);
        iv_talker_video = (ImageView) findViewById(R.id.iv_talker_video);
        iv_talker_voice = (ImageView) findViewById(R.id.iv_talker_voice);
        tv_talker_send = (TextView) findViewById(R.id.tv_talker_send);

        iv_audience_back.setOnClickListener(this);
        tv_live_start_class.setOnClickListener(this);
        iv_live_stop_class.setOnClickListener(this);
        iv_talker_screen.setOnClickListener(this);
        tv_talker_nanage.setOnClickListener(this);
        iv_talker_emoji.setOnClickListener(this);
        iv_audience_member_calldown.setOnClickListener(this);
        iv_talker_voice.setOnClickListener(this);
        iv_talker_video.setOnClickListener(this);
        iv_talker_camera.setOnClickListener(this);
        iv_chat_emoji_del.setOnClickListener(this);
        tv_talker_send.setOnClickListener(this);
        // While the keyboard is up the emoji button shows and manage and send are hidden; after it
        // closes, send stays visible only if the emoji panel is still open.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                //软键盘显示
                iv_talker_emoji.setVisibility(View.VISIBLE);
                tv_talker_nanage.setVisibility(View.GONE);
                tv_talker_send.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                //软键盘隐藏
                iv_talker_emoji.setVisibility(View.GONE);
                if (rl_chat_emoji.getVisibility() == View.VISIBLE) {
                    tv_talker_nanage.setVisibility(View.GONE);
                    tv_talker_send.setVisibility(View.VISIBLE);
                } else {
                    tv_talker_nanage.setVisibility(View.VISIBLE);
                    tv_talker_send.setVisibility(View.GONE);
                }
            }
        });
        // Returns true only when a content check was started, so the send or enter action is
        // consumed; empty text or a pending send returns false.
        et_talker_chat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView arg0, int actionId, KeyEvent event) {
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (!isSendMsg) {
                        isSendMsg = true;
                        String chatMsgContent = et_talker_chat.getText().toString();
                        if (TextUtils.isEmpty(chatMsgContent)) {
                            isSendMsg = false;
                            Toast.makeText(LiveTalkerActivity.this, "不能发送空消息", Toast.LENGTH_SHORT).show();
                        } else {
                            queryContentMatch(chatMsgContent);
                            flag = true;
                        }
                    }
                }
                return flag;
            }
        });
    }

    private void initData() {
        // Without extras nothing is loaded and initLiveInfo is not called, leaving the start
        // button as the only way in.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            liveId = bundle.getString("LIVE_ID");
            pushUrl = bundle.getString("PUSH_URL");
            chatRoomId = bundle.getString("CHAT_ROOM_ID");
            PreferencesUtils.putString("CHAT_ROOM_ID", chatRoomId);
            conferenceRoomName = bundle.getString("CONFERENEC_ROOM_NAME");
            signtoken = PreferencesUtils.getString("TOKEN");
            username = PreferencesUtils.getString("USERNAME");
            member_id = PreferencesUtils.getString("USERNAME");
            member_name = PreferencesUtils.getString("TRUENAME");
            if (TextUtils.isEmpty(member_name)) {
                member_name = username;
            }
            initLiveInfo();
        }
    }

    private void initEmoji() {
        int id;
        // Builds drawable names zero-padded to two digits, e.g. i = 7 gives "ee_07" and i = 12
        // gives "ee_12"; getIdentifier gives 0 for a name with no drawable.
        for (int i = 1; i <= emojiNum; i++) {
            if (i < 10) {
                id = this.getResources().getIdentifier("ee_0" + i, "drawable", this.getPackageName());
            } else {
                id = this.getResources().getIdentifier("ee_" + i, "drawable", this.getPackageName());
            }
            emojiIds[i] = id;

            mEmojiList.add(id);
        }
        EmojiAdapter mEmojiAdapter = new EmojiAdapter(this, mEmojiList);
        gv_chat_emoji.setAdapter(mEmojiAdapter);
        gv_chat_emoji.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long itemId) {
                // Grid position is zero-based while emoji numbers start at 1, e.g. position 6 is
                // "ee_07"; the last cell, number 36, inserts nothing.
                int emojiIndex = position + 1;
                if (emojiIndex != emojiNum) {
                    String emojiName;
                    if (emojiIndex < 10) {
                        emojiName = "ee_0" + emojiIndex;
                    } else {
                        emojiName = "ee_" + emojiIndex;
                    }
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                            emojiIds[emojiIndex % emojiIds.length]); //要转换成表情的图片
                    ImageSpan imageSpan = new ImageSpan(LiveTalkerActivity.this, bitmap);
                    SpannableString spannableString = new SpannableString(emojiName);
                    // Each emoji name is five characters, e.g. "ee_07", so the image span covers
                    // the whole name and the field stores the name as text under the picture.
                    spannableString.setSpan(imageSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    et_talker_chat.getText().insert(et_talker_chat.getSelectionStart(), spannableString);
                }
            }
        });
        // Tapping the text field closes the emoji panel and returns to resize mode so the keyboard
        // can push the layout up.
        et_talker_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_chat_emoji.setVisibility(View.GONE);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        });
    }

    /**
     * 老师进入直播间
     */
    private void initLiveInfo() {
        // A null body returns early without clearing isNetConnectingAlert, so a later
        // "net_connecting" is ignored until a response does arrive.
        RetrofitHelper.getInstance().initService().ease_live_info(liveId).enqueue(new Callback<EaseLiveInfoOutputBean>() {
            @Override
            public void onResponse(Call<EaseLiveInfoOutputBean> call, Response<EaseLiveInfoOutputBean> response) {
                EaseLiveInfoOutputBean mEaseLiveInfoOutputBean = response.body();
                if (mEaseLiveInfoOutputBean == null) {
                    return;
                }
                EaseLiveInfoOutputBean.DataBean dataBean = mEaseLiveInfoOutputBean.getData();
                // A response arrived, so the next "net_connecting" may trigger another exit and
                // reload.
                isNetConnectingAlert = false;
                Log.i("Simon", "直播状态 = " + liveId + "  " + dataBean.getPlugflow());
                plugFlow = dataBean.getPlugflow();
                // Streaming already on at the backend shows the stop button and joins straight
                // away, skipping the start button and its loading view.
                if (plugFlow == 1) {
                    tv_live_start_class.setVisibility(View.GONE);
                    iv_live_stop_class.setVisibility(View.VISIBLE);
                    joinConferenceRoom();
                }
            }

            @Override
            public void onFailure(Call<EaseLiveInfoOutputBean> call, Throwable t) {
            }
        });
    }

    /**
     * 加入会议
     */
    private void joinConferenceRoom() {
        // The host's stored user name becomes the conference nickname.
        String account = PreferencesUtils.getString("USERNAME");
        EMRoomConfig roomConfig = new EMRoomConfig();
        roomConfig.setNickName(account);
        // The CDN canvas is 1280 by 1920, the same size used for the published stream and for
        // every layout region.
        EMCDNCanvas canvas = new EMCDNCanvas(1280, 1920, 0, 30, 900, "H264");
        EMLiveConfig liveConfig = new EMLiveConfig(pushUrl, canvas);
        roomConfig.setLiveConfig(liveConfig);
        roomConfig.setRecord(true);
        roomConfig.setMergeRecord(true);
        // Joins with the admin role; success stores the conference id, sends it to the backend and
        // publishes the local stream.
        EMClient.getInstance().conferenceManager().joinRoom(conferenceRoomName, "123456789",
                EMConferenceManager.EMConferenceRole.Admin, roomConfig, new EMValueCallBack<EMConference>() {
                    @Override
                    public void onSuccess(EMConference value) {
                        Log.i("Simon", "join  conference success:" + value.getConferenceId() + "" + "conferenceRole :" + value.getConferenceRole());
                        conferenceId = value.getConferenceId();
                        uploadConferenceId(value.getConferenceId());
                        publishLocalStream();
                    }

                    @Override
                    public void onError(int error, String errorMsg) {
                        Log.e("Simon", "join conference failed error " + error + ", msg " + errorMsg);
                        // On error 806 the conference is left and the join retried from the exit
                        // callback; if leaving fails the join is not retried.
                        if (error == 806) {
                            EMClient.getInstance().conferenceManager().exitConference(new EMValueCallBack() {
                                @Override
                                public void onSuccess(Object value) {
                                    Log.i("Simon", "退出会议成功");
                                    joinConferenceRoom();
                                }

                                @Override
                                public void onError(int error, String errorMsg) {
                                    Log.i("Simon", "退出会议失败 = " + errorMsg + "  " + error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * 上传会议id
     *
     * @param conferenceId
     */
    private void uploadConferenceId(String conferenceId) {
        // Reports the conference id for this live id; the response is read but not acted upon.
        RetrofitHelper.getInstance().initService().ease_live_setid(conferenceId, liveId).enqueue(new Callback<BaseOutputBean>() {
            @Override
            public void onResponse(Call<BaseOutputBean> call, Response<BaseOutputBean> response) {
                BaseOutputBean bean = response.body();
            }

            @Override
            public void onFailure(Call<BaseOutputBean> call, Throwable t) {
            }
        });
    }

    /**
     * 上传聊天内容
     *
     * @param chatMsg
     */
    private void uploadChatMsg(String chatMsg) {
        // Records the sent chat text for this live id with the host's token; failures are ignored.
        RetrofitHelper.getInstance().initService().ease_live_talk(signtoken, chatMsg, liveId).enqueue(new Callback<BaseOutputBean>() {
            @Override
            public void onResponse(Call<BaseOutputBean> call, Response<BaseOutputBean> response) {
                BaseOutputBean bean = response.body();
            }

            @Override
            public void onFailure(Call<BaseOutputBean> call, Throwable t) {
            }
        });
    }

    /**
     * 查询聊天内容匹配
     *
     * @param content
     */
    private void queryContentMatch(String content) {
        // The backend check decides whether the text may be sent: success sends it, a rejection
        // shows the server message, and a null body or network failure just releases isSendMsg.
        RetrofitHelper.getInstance().initService().ease_live_checkmsg(content).enqueue(new Callback<BaseOutputBean>() {
            @Override
            public void onResponse(Call<BaseOutputBean> call, Response<BaseOutputBean> response) {
                BaseOutputBean outputBean = response.body();
                if (outputBean == null) {
                    isSendMsg = false;
                    return;
                }
                if (outputBean.getCode() == ApiStateCode.SUCCESS) {
                    sendTxtMessage(content, chatRoomId);
                } else {
                    isSendMsg = false;
                    Toast.makeText(LiveTalkerActivity.this, outputBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BaseOutputBean> call, Throwable t) {
                isSendMsg = false;
            }
        });
    }

    /**
     * 获取连麦人信息
     *
     * @param phoneNum
     */
    private void initTalkerInfo(String phoneNum) {
        // Looks up the linked student by id and fills the panel's name and circular avatar on
        // success.
        Log.i("Simon", "phoneNum = " + phoneNum);
        RetrofitHelper.getInstance().initService().ease_live_getuser(phoneNum).enqueue(new Callback<TalkerInfoOutputBean>() {
            @Override
            public void onResponse(Call<TalkerInfoOutputBean> call, Response<TalkerInfoOutputBean> response) {
                TalkerInfoOutputBean talkerInfoOutputBean = response.body();
                if (talkerInfoOutputBean != null && talkerInfoOutputBean.getCode() == ApiStateCode.SUCCESS) {
                    tv_audience_member_name.setText(talkerInfoOutputBean.getData().getTruename());
                    XImageUtils.loadCircleAvatar(talkerInfoOutputBean.getData().getAvatar(), iv_audience_member_avatar);
                }
            }

            @Override
            public void onFailure(Call<TalkerInfoOutputBean> call, Throwable t) {
            }
        });
    }

    /**
     * 上传直播学员连麦信息
     */
    private void uploadLivingTalkerInfo() {
        // Nothing is sent until onStreamAdded has set a start time.
        if (startLivingTalkerInfoTime == 0) {
            return;
        }
        // Sends start and end seconds, the host id, a fixed "1" and the LINK_ID preference for
        // this live id.
        RetrofitHelper.getInstance().initService().ease_live_link(liveId, startLivingTalkerInfoTime + "", endLivingTalkerInfoTime + "", member_id, "1", PreferencesUtils.getString("LINK_ID")).enqueue(new Callback<BaseOutputBean>() {
            @Override
            public void onResponse(Call<BaseOutputBean> call, Response<BaseOutputBean> response) {
                if (response.body() == null) {
                    return;
                }
                Log.i("Simon", "发起连麦记录" + response.body().getMsg());
                // The times are reset only after a non-null response, so after a failure they are
                // kept and sent again on the next stream removal.
                startLivingTalkerInfoTime = 0;
                endLivingTalkerInfoTime = 0;
            }

            @Override
            public void onFailure(Call<BaseOutputBean> call, Throwable t) {
                Log.i("Simon", "发起连麦记录失败" + t.getMessage());
            }
        });
    }

    /**
     * 更新直播连麦人员
     *
     * @param user
     */
    private void updateTalker(String type, String user) {
        Log.i("Simon", "更新连麦人 = " + user);
        // Type "1" records the student as current speaker and type "2" clears it; only a
        // successful "2" hides the linked-student panel.
        RetrofitHelper.getInstance().initService().ease_live_speaker(liveId, type, user).enqueue(new Callback<BaseOutputBean>() {
            @Override
            public void onResponse(Call<BaseOutputBean> call, Response<BaseOutputBean> response) {
                BaseOutputBean outputBean = response.body();
                if (outputBean != null && outputBean.getCode() == ApiStateCode.SUCCESS && type.equals("2")) {
                    ll_audience_member_info.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<BaseOutputBean> call, Throwable t) {
            }
        });
    }

    private void initRiseUp(int flag) {
        // The flag is sent with the linked student's id; HangUpTalker passes 2.
        RetrofitHelper.getInstance().initService().ease_live_goraisehand(liveId, member_id_recieve, "" + flag).enqueue(new Callback<RaiseUpListOutputBean>() {
            @Override
            public void onResponse(Call<RaiseUpListOutputBean> call, Response<RaiseUpListOutputBean> response) {
                RaiseUpListOutputBean baseOutputBean = response.body();
                if (baseOutputBean != null && baseOutputBean.getCode() == ApiStateCode.SUCCESS) {
                    // Tells the room the linked student is an audience member again.
                    EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                    cmdMsg.setAttribute("type", "successToBeAudiance");
                    cmdMsg.setAttribute("member_id", member_id_recieve);
                    cmdMsg.setAttribute("member_name", member_name_recieve);
                    sendCmdMessage(cmdMsg, true);

                    // Also tells the room, with the host's own id and name, that an audience
                    // change happened, then clears the speaker record at the backend.
                    EMMessage cmdMsg1 = EMMessage.createSendMessage(EMMessage.Type.CMD);
                    cmdMsg1.setAttribute("type", "becomeAudiance");
                    cmdMsg1.setAttribute("conference_id", chatRoomId);
                    cmdMsg1.setAttribute("member_id", member_id);
                    cmdMsg1.setAttribute("member_name", member_name);
                    sendCmdMessage(cmdMsg1, true);
                    updateTalker("2", member_id_recieve);
                }
            }

            @Override
            public void onFailure(Call<RaiseUpListOutputBean> call, Throwable t) {
            }
        });
    }

    /**
     * 调用后台接口开关摄像头
     *
     * @param flag
     */
    private void openOrCloseCamera(int flag) {
        // Flag 0 closes and 1 opens the camera; the backend is asked first and only a successful
        // reply changes video transfer, the icon, the video group's visibility and notifies the
        // room.
        RetrofitHelper.getInstance().initService().ease_live_camera(liveId, "" + flag).enqueue(new Callback<BaseOutputBean>() {
            @Override
            public void onResponse(Call<BaseOutputBean> call, Response<BaseOutputBean> response) {
                BaseOutputBean baseOutputBean = response.body();
                if (baseOutputBean != null && baseOutputBean.getCode() == ApiStateCode.SUCCESS) {
                    EMMessage cmdMsgVideo = EMMessage.createSendMessage(EMMessage.Type.CMD);
                    if (flag == 0) {
                        EMClient.getInstance().conferenceManager().closeVideoTransfer();
                        iv_talker_video.setImageResource(R.mipmap.gbshipin);
                        cmdMsgVideo.setAttribute("type", "closeCamera");
                        callConferenceViewGroup.setVisibility(View.GONE);
                    } else if (flag == 1) {
                        EMClient.getInstance().conferenceManager().openVideoTransfer();
                        iv_talker_video.setImageResource(R.mipmap.shipin);
                        cmdMsgVideo.setAttribute("type", "openCamera");
                        callConferenceViewGroup.setVisibility(View.VISIBLE);
                    }
                    sendCmdMessage(cmdMsgVideo, true);
                }
            }

            @Override
            public void onFailure(Call<BaseOutputBean> call, Throwable t) {
            }
        });
    }

    /**
     * 发布直播音视频流
     */
    private void publishLocalStream() {
        // Voice and video transfer are opened and the flags reset before publishing, and the
        // backend is told the camera is on.
        isAudioOff = false;
        EMClient.getInstance().conferenceManager().openVoiceTransfer();
        iv_talker_voice.setImageResource(R.mipmap.live_talker_jingyin);

        isVideoOff = false;
        EMClient.getInstance().conferenceManager().openVideoTransfer();
        iv_talker_video.setImageResource(R.mipmap.shipin);
        openOrCloseCamera(1);

        // Stream settings: a normal stream named after member_id, audio and video on, locked to
        // 1280 by 1920.
        EMStreamParam normalParam = new EMStreamParam();
        //设置是否是普通流或者是流插件。
        normalParam.setStreamType(EMConferenceStream.StreamType.NORMAL);
        //设置需要发布的本地流的显示名称
        normalParam.setName(member_id);
        //设置初始化参数-视频流是否关闭。
        normalParam.setVideoOff(false);
        //设置初始化参数—音频流是否关闭。
        normalParam.setAudioOff(false);
        //设置本地流的视频高度。
        normalParam.setVideoHeight(1920);
        //设置本地流的视频宽度。
        normalParam.setVideoWidth(1280);
        //视频分辨率是否锁定
        normalParam.setEnableFixedVideoResolution(true);

        // The stream id from success is kept for unpublish, the room gets "adminEnter", and on the
        // UI thread the local preview replaces the group's views and the timer restarts from 0.
        EMClient.getInstance().conferenceManager().publish(normalParam, new EMValueCallBack<String>() {
            @Override
            public void onSuccess(String streamId) {
                Log.i("Simon", "发布音视频流成功 " + streamId);
                pushStreamId = streamId;
                EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                cmdMsg.setAttribute("type", "adminEnter");
                cmdMsg.setAttribute("admin_id", member_id);
                cmdMsg.setAttribute("admin_name", member_name);
                cmdMsg.setAttribute("conference_id", chatRoomId);
                sendCmdMessage(cmdMsg, true);
                // SDK callbacks may arrive off the main thread, so the view changes are posted to
                // the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        ConferenceMemberView localView = new ConferenceMemberView(LiveTalkerActivity.this);
                        localView.setVideoOff(false);
                        localView.setAudioOff(false);
                        localView.setUsername(EMClient.getInstance().getCurrentUser());
                        EMClient.getInstance().conferenceManager().setLocalSurfaceView(localView.getSurfaceView());
                        callConferenceViewGroup.removeAllViews();
                        callConferenceViewGroup.addView(localView);
                        isLiving = true;
                        plugFlow = 1;
                        isClassStart = true;
                        callConferenceViewGroup.setVisibility(View.VISIBLE);
                        tv_live_start_class.setVisibility(View.GONE);
                        iv_live_stop_class.setVisibility(View.VISIBLE);
                        ll_talker_function.setVisibility(View.VISIBLE);
                        studyTime = 0;
                        mHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                });
            }

            @Override
            public void onError(int error, String errorMsg) {
                Log.i("Simon", "发布音视频流失败 = " + error + "  " + errorMsg);
                // Error 807 runs exitConference with flag 0, which hangs up, unpublishes and stops
                // the push but stays in the conference; error 803 switches the screen to live
                // without a local preview or stream id.
                if (error == 807) {
                    exitOrStopFlag = 0;
                    exitConference();
                } else if (error == 803) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isLiving = true;
                            plugFlow = 1;
                            isClassStart = true;
                            callConferenceViewGroup.setVisibility(View.VISIBLE);
                            tv_live_start_class.setVisibility(View.GONE);
                            iv_live_stop_class.setVisibility(View.VISIBLE);
                            ll_talker_function.setVisibility(View.VISIBLE);
                            studyTime = 0;
                            mHandler.sendEmptyMessageDelayed(1, 1000);
                        }
                    });
                }
            }
        });
    }

    /**
     * 发送聊天文本消息
     */
    private void sendTxtMessage(String content, String chatRoomId) {
        // The flag is released as soon as sending begins, so a second message can be checked while
        // this one is still in flight.
        isSendMsg = false;
        // Each emoji name in the text is swapped for its mapped value before sending; the chat
        // list swaps values back to names when drawing.
        Iterator<Map.Entry<String, String>> iterator = MyApplication.mEmojiMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String value = entry.getValue();
            if (content.contains(key)) {
                content = content.replace(key, value);
            }
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, chatRoomId);
        message.setAttribute("truename", member_name);
        message.setChatType(EMMessage.ChatType.ChatRoom);
        // The message joins the local list only when the SDK reports success; a failure is only
        // logged and the text stays in the field.
        EMClient.getInstance().chatManager().sendMessage(message);
        // content was reassigned above, so an effectively final copy is needed for the inner
        // class.
        String finalContent = content;
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.i("Simon", "发送文本信息成功");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mChatMessages.add(message);
                        mCommonAdapter.notifyDataSetChanged();
                        recyclerview_chat.scrollToPosition(mCommonAdapter.getItemCount() - 1);

                        uploadChatMsg(finalContent);
                        isSendMsg = false;
                        et_talker_chat.setText("");
                        rl_chat_emoji.setVisibility(View.GONE);
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(et_talker_chat.getWindowToken(), 0);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                        tv_talker_nanage.setVisibility(View.VISIBLE);
                        tv_talker_send.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onError(int code, String error) {
                Log.i("Simon", "发送文本信息失败" + error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * 发送环信透传信息
     */
    private void sendCmdMessage(EMMessage cmdMsg, boolean isGroup) {
        // When isGroup is true, the chat type is set to chat room. The target is always chatRoomId.
        if (isGroup) {
            cmdMsg.setChatType(EMMessage.ChatType.ChatRoom);
        }
        // The command body action is the message's type attribute; if reading it throws, the
        // action stays empty and the message is still sent.
        String action = "";
        try {
            action = cmdMsg.getStringAttribute("type");
        } catch (HyphenateException e) {
            e.printStackTrace();
        }

        // The target is always chatRoomId, whatever isGroup says.
        EMCmdMessageBody cmdBody = new EMCmdMessageBody(action);
        String toUsername = chatRoomId;
        cmdMsg.setTo(toUsername);
        cmdMsg.addBody(cmdBody);
        EMClient.getInstance().chatManager().sendMessage(cmdMsg);
        String finalAction = action;
        cmdMsg.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.i("Simon", "发送透传信息成功");
            }

            @Override
            public void onError(int code, String error) {
                Log.i("Simon", "发送透传信息失败" + code + "  " + error + "  " + finalAction);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * 初始化聊天消息列表
     */
    private void initChatRecyclerView() {
        // Builds the chat list over mChatMessages, which both sending and receiving append to
        // before calling notifyDataSetChanged.
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerview_chat.setLayoutManager(llm);
        recyclerview_chat.setHasFixedSize(true);
        recyclerview_chat.setItemAnimator(new DefaultItemAnimator());
        recyclerview_chat.setNestedScrollingEnabled(false);
        mCommonAdapter = new CommonsAdapter<EMMessage>(this, R.layout.chat_msg_item, mChatMessages);
        mCommonAdapter.setItemDataListener(new CommonsAdapter.ItemDataListener<EMMessage>() {
            @Override
            public void setItemData(CommonViewHolder holder, EMMessage message) {
                TextView tv_chat_item_name = holder.getView(R.id.tv_chat_item_name);
                TextView tv_chat_item_content = holder.getView(R.id.tv_chat_item_content);
                TextView tv_chat_item_enter = holder.getView(R.id.tv_chat_item_enter);
                EMMessage.Type messageType = message.getType();
                try {
                    // Text items show "truename: " followed by the body text with emoji names
                    // turned back into images.
                    if (messageType.toString().equals("TXT")) {
                        Map<String, Object> ext = message.ext();
                        tv_chat_item_name.setVisibility(View.VISIBLE);
                        tv_chat_item_content.setVisibility(View.VISIBLE);
                        tv_chat_item_enter.setVisibility(View.GONE);
                        tv_chat_item_name.setText(ext.get("truename") + ": ");
                        // The body's string form is wrapped in braces and parsed as JSON to read
                        // its "txt" field; a parse failure is caught below and leaves the row as
                        // it was.
                        JSONObject object = new JSONObject("{" + message.getBody().toString() + "}");
                        String sendMsg = object.getString("txt");
                        Iterator<Map.Entry<String, String>> iterator = MyApplication.mEmojiMap.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, String> entry = iterator.next();
                            String key = entry.getKey();
                            String value = entry.getValue();
                            // The reverse of the mapping in sendTxtMessage, e.g. a mapped value
                            // becomes its "ee_NN" name again.
                            if (sendMsg.contains(value)) {
                                sendMsg = sendMsg.replace(value, key);
                            }
                        }
                        // Matches "ee_" plus two digits, or "ee_" plus one digit from 0 to 7.
                        String check = "ee_[0-9]{2}|ee_[0-7]";
                        SpannableString spannableString = EmojiUtil.getExpressionString(LiveTalkerActivity.this, sendMsg, check);
                        tv_chat_item_content.setText(spannableString);
                    } else if (messageType.toString().equals("CMD")) {
                        // Join and leave rows show the time when the row is bound, not when the
                        // message was sent.
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                        String format = sdf.format(new Date());
                        String type = message.getStringAttribute("type");
                        switch (type) {
                            case "enterConference":
                                tv_chat_item_name.setVisibility(View.GONE);
                                tv_chat_item_content.setVisibility(View.GONE);
                                tv_chat_item_enter.setVisibility(View.VISIBLE);
                                tv_chat_item_enter.setText(format + " " + message.getStringAttribute("member_name") + "进入直播间");
                                break;
                            case "exitConference":
                                tv_chat_item_name.setVisibility(View.GONE);
                                tv_chat_item_content.setVisibility(View.GONE);
                                tv_chat_item_enter.setVisibility(View.VISIBLE);
                                tv_chat_item_enter.setText(format + " " + message.getStringAttribute("member_name") + "退出直播间");
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mCommonAdapter.setHasStableIds(true);
        recyclerview_chat.setAdapter(mCommonAdapter);
    }

    private void stopClassDialog() {
        // Confirming ends the class: exitOrStopFlag 1 makes exitConference leave the conference,
        // and clearing isClassStart makes it send "adminLeave".
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_live_stop, null);
        TextView tv_live_stop_title = inflate.findViewById(R.id.tv_live_stop_title);
        tv_live_stop_title.setText("是否确认下课？");
        TextView tv_live_stop_cancel = inflate.findViewById(R.id.tv_live_stop_cancel);
        tv_live_stop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.getInstance().exitDialog();
            }
        });
        TextView tv_live_stop_confirm = inflate.findViewById(R.id.tv_live_stop_confirm);
        tv_live_stop_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flags are set before exitConference because its callbacks read them.
                exitOrStopFlag = 1;
                isClassStart = false;
                exitConference();
                DialogUtils.getInstance().exitDialog();
            }
        });
        DialogUtils.getInstance().createDialog(this, inflate, Gravity.CENTER, 0.75, 0);
    }

    private void exitRoomDialog() {
        // Confirming leaves the screen; the conference teardown runs later in onDestroy.
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_live_stop, null);
        TextView tv_live_stop_title = inflate.findViewById(R.id.tv_live_stop_title);
        tv_live_stop_title.setText("课程进行中，是否确认离开直播间？");
        TextView tv_live_stop_cancel = inflate.findViewById(R.id.tv_live_stop_cancel);
        tv_live_stop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.getInstance().exitDialog();
            }
        });
        TextView tv_live_stop_confirm = inflate.findViewById(R.id.tv_live_stop_confirm);
        tv_live_stop_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The course id is present only after a "live_finish" broadcast.
                if (!TextUtils.isEmpty(course_id_jpush)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("course_id", course_id_jpush);
                    IntentUtils.startActivity(LiveTalkerActivity.this, CourseDetailActivity.class, bundle);
                }
                finishActivity();
                DialogUtils.getInstance().exitDialog();
            }
        });
        DialogUtils.getInstance().createDialog(this, inflate, Gravity.CENTER, 0.75, 0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Chat list and footer are shown in portrait and hidden in landscape.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            rl_chat_container.setVisibility(View.VISIBLE);
            ll_chat_footer.setVisibility(View.VISIBLE);
        } else {
            rl_chat_container.setVisibility(View.GONE);
            ll_chat_footer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as the on-screen back button.
        if (!isLiving) {
            finishActivity();
        } else {
            exitRoomDialog();
        }
    }

    @Override
    protected void onDestroy() {
        // Setting the flag to 1 makes the exitConference call below also leave the conference.
        exitOrStopFlag = 1;
        EMClient.getInstance().conferenceManager().removeConferenceListener(mEMConferenceListener);
        EMClient.getInstance().chatroomManager().leaveChatRoom(chatRoomId);
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        // Removes both the audio route check and the class timer.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        // The host's "adminOut" command goes to the room after super.onDestroy, followed by the
        // teardown.
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmdMsg.setAttribute("type", "adminOut");
        cmdMsg.setAttribute("admin_id", member_id);
        cmdMsg.setAttribute("admin_name", member_name);
        sendCmdMessage(cmdMsg, true);
        exitConference();
    }

    public void exitConference() {
        // Nothing is torn down unless a stream was published or the class runs without one (publish
        // error 803). pushStreamId is filled by a successful publish and cleared by a successful
        // unpublish.
        if (!TextUtils.isEmpty(pushStreamId) || isLiving) {
            // Teardown order: hang up the linked student, reset raise-hand state at the backend,
            // unpublish, then stop the CDN push using the live id saved by updateLiveLayout.
            HangUpTalker();
            initRiseUpState();
            // These calls start together; none waits for another's callback.
            EMClient.getInstance().conferenceManager().unpublish(pushStreamId, new EMValueCallBack<String>() {
                @Override
                public void onSuccess(String streamId) {
                    Log.i("Simon", "取消发布音视频流成功 = " + streamId);
                    pushStreamId = "";
                }

                @Override
                public void onError(int error, String errorMsg) {
                    Log.i("Simon", "取消发布音视频流失败 = " + error + "  " + errorMsg);
                }
            });
            String conference_live_id = PreferencesUtils.getString("CONFERENCE_LIVE_ID");
            EMClient.getInstance().conferenceManager().stopLiveStream(conference_live_id, new EMValueCallBack<String>() {
                @Override
                public void onSuccess(String streamId) {
                    Log.i("Simon", "停止CDN推流成功");
                }

                @Override
                public void onError(int error, String errorMsg) {
                    Log.i("Simon", "停止CDN推流失败 = " + error + "  " + errorMsg);
                }
            });
            // Only a stop-class or destroy path goes on to leave the conference and reset the UI;
            // on error 809 the room is joined again.
            if (exitOrStopFlag == 1) {
                EMClient.getInstance().conferenceManager().exitConference(new EMValueCallBack() {
                    @Override
                    public void onSuccess(Object value) {
                        Log.i("Simon", "退出会议成功");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                isLiving = false;
                                plugFlow = 0;
                                callConferenceViewGroup.setVisibility(View.INVISIBLE);
                                tv_live_start_class.setVisibility(View.VISIBLE);
                                iv_live_stop_class.setVisibility(View.GONE);
                                ll_talker_function.setVisibility(View.GONE);
                                regionsList.clear();
                                // "adminLeave" is sent and the timer stopped only when the class
                                // was ended through the stop dialog.
                                if (!isClassStart) {
                                    EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                                    cmdMsg.setAttribute("type", "adminLeave");
                                    cmdMsg.setAttribute("admin_id", member_id);
                                    cmdMsg.setAttribute("admin_name", member_name);
                                    cmdMsg.setAttribute("conference_id", chatRoomId);
                                    sendCmdMessage(cmdMsg, true);
                                    studyTime = -10;
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(int error, String errorMsg) {
                        Log.i("Simon", "退出会议失败");
                        if (error == 809){
                            joinConferenceRoom();
                        }
                    }
                });
            }
        }
    }

    /**
     * 老师挂断连麦人电话
     */
    private void HangUpTalker() {
        // Unsubscribes all remote streams, removes the linked student from the conference and
        // resets their raise-hand state with flag 2.
        unsubscribeStream();
        kickMember();
        initRiseUp(2);
    }

    /**
     * 初始化举手状态
     */
    private void initRiseUpState() {
        // First step of a chain: state "0" here, then the list cleanup, then clearing the speaker,
        // each step starting only after the previous one succeeds.
        RetrofitHelper.getInstance().initService().ease_live_raisehand(liveId, "0").enqueue(new Callback<BaseOutputBean>() {
            @Override
            public void onResponse(Call<BaseOutputBean> call, Response<BaseOutputBean> response) {
                BaseOutputBean baseOutputBean = response.body();
                if (baseOutputBean != null && baseOutputBean.getCode() == ApiStateCode.SUCCESS) {
                    Log.i("Simon", "初始化举手状态成功");
                    destroyRaiseUpList();
                }
            }

            @Override
            public void onFailure(Call<BaseOutputBean> call, Throwable t) {
                Log.i("Simon", "初始化举手状态失败 = " + t.getMessage());
            }
        });
    }

    /**
     * 销毁举手列表
     */
    private void destroyRaiseUpList() {
        // Uses flag "4" with the host's own id.
        RetrofitHelper.getInstance().initService().ease_live_goraisehand(liveId, member_id, "4").enqueue(new Callback<RaiseUpListOutputBean>() {
            @Override
            public void onResponse(Call<RaiseUpListOutputBean> call, Response<RaiseUpListOutputBean> response) {
                RaiseUpListOutputBean baseOutputBean = response.body();
                if (baseOutputBean != null && baseOutputBean.getCode() == ApiStateCode.SUCCESS) {
                    Log.i("Simon", "举手列表销毁成功");
                    destroyTalker();
                }
            }

            @Override
            public void onFailure(Call<RaiseUpListOutputBean> call, Throwable t) {
                Log.i("Simon", "举手列表销毁失败 = " + t.getMessage());
            }
        });
    }

    /**
     * 销毁连麦人
     */
    private void destroyTalker() {
        // TALKER is the stream user saved in onStreamAdded and removed in onStreamRemoved; an
        // empty value still clears the backend speaker but sends no command.
        String talker = PreferencesUtils.getString("TALKER");
        Log.i("Simon", "销毁连麦人 = " + talker);
        RetrofitHelper.getInstance().initService().ease_live_speaker(liveId, "2", talker).enqueue(new Callback<BaseOutputBean>() {
            @Override
            public void onResponse(Call<BaseOutputBean> call, Response<BaseOutputBean> response) {
                BaseOutputBean outputBean = response.body();
                if (outputBean != null && outputBean.getCode() == ApiStateCode.SUCCESS) {
                    Log.i("Simon", "销毁连麦人成功");
                    // The stored user name serves as both member id and name, since no display
                    // name is saved.
                    if (!TextUtils.isEmpty(talker)) {
                        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                        cmdMsg.setAttribute("type", "successToBeAudiance");
                        cmdMsg.setAttribute("member_id", talker);
                        cmdMsg.setAttribute("member_name", talker);
                        sendCmdMessage(cmdMsg, true);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseOutputBean> call, Throwable t) {
                Log.i("Simon", "销毁连麦人失败 = " + t.getMessage());
            }
        });
    }

    /**
     * 订阅流
     *
     * @param stream
     */
    private void subscribeStream(EMConferenceStream stream) {
        // Builds a member view for the stream and subscribes the stream onto its surface; the view
        // is not added to callConferenceViewGroup here.
        ConferenceMemberView memberView = new ConferenceMemberView(this);
        memberView.setUsername(stream.getUsername());
        memberView.setStreamId(stream.getStreamId());
        memberView.setAudioOff(false);
        memberView.setVideoOff(true);
        memberView.setDesktop(stream.getStreamType() == EMConferenceStream.StreamType.DESKTOP);
        // Success and failure are only logged; the stream stays in streamList either way.
        EMClient.getInstance().conferenceManager().subscribe(stream, memberView.getSurfaceView(),
                new EMValueCallBack<String>() {
                    @Override
                    public void onSuccess(String value) {
                        Log.i("Simon", "订阅流成功");
                    }

                    @Override
                    public void onError(int error, String errorMsg) {
                        Log.i("Simon", "订阅流失败");
                    }
                });
    }

    /**
     * 取消订阅流
     */
    private void unsubscribeStream() {
        // Unsubscribes every stream collected so far; the list itself is left unchanged.
        if (!streamList.isEmpty()) {
            for (EMConferenceStream stream : streamList) {
                EMClient.getInstance().conferenceManager().unsubscribe(stream, new EMValueCallBack<String>() {
                    @Override
                    public void onSuccess(String value) {
                        Log.i("Simon", "取消订阅流成功");
                    }

                    @Override
                    public void onError(int error, String errorMsg) {
                        Log.i("Simon", "取消订阅流失败");
                    }
                });
            }
        }
    }

    /**
     * 踢人
     */
    private void kickMember() {
        // Kicks the single member from member_id_recieve, which is empty if no "sendStream"
        // command arrived.
        List<String> mList = new ArrayList<>();
        mList.add(member_id_recieve);
        EMClient.getInstance().conferenceManager().kickMember(conferenceId, mList, new EMValueCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("Simon", "踢人成功 " + result);
            }

            @Override
            public void onError(int error, String errorMsg) {
                Log.i("Simon", "踢人失败 " + error + "  " + errorMsg);
            }
        });
    }

    /**
     * 自动更新直播布局
     */
    private void updateLiveLayout() {
        // The first key of the SDK's live configs is taken as the live id and saved; with none,
        // the id saved earlier is reused, so the CDN layout can still be updated.
        Map<String, String> liveCfgs = EMClient.getInstance().conferenceManager().getLiveCfgs();
        for (Map.Entry<String, String> entry : liveCfgs.entrySet()) {
            Log.i("Simon", "---bitmap---" + entry.getKey() + entry.getValue());
        }

        String conference_live_id = "";
        Log.i("Simon", "conference_live_id000 " + liveCfgs.size());
        if (liveCfgs.size() > 0) {
            Iterator<String> iter = liveCfgs.keySet().iterator();
            if (iter.hasNext()) {
                conference_live_id = iter.next();
            }
        }
        // Falling back to the stored id lets a later call work after the configs are gone;
        // exitConference reads the same preference to stop the push.
        if (TextUtils.isEmpty(conference_live_id)) {
            conference_live_id = PreferencesUtils.getString("CONFERENCE_LIVE_ID");
        } else {
            PreferencesUtils.putString("CONFERENCE_LIVE_ID", conference_live_id);
        }
        EMClient.getInstance().conferenceManager().updateLiveLayout(conference_live_id, regionsList, new EMValueCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("Simon", "更新布局成功 " + result);
            }

            @Override
            public void onError(int error, String errorMsg) {
                Log.i("Simon", "更新布局失败 " + error + "  " + errorMsg);
            }
        });
    }

    /**
     * what 0 is the audio route check, what 1 is the one-second class timer tick.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Routing order: Bluetooth first, then a wired headset with the speaker off,
                // otherwise the loudspeaker, all in communication mode.
                case 0:
                    if (isBTConnected()) {//蓝牙设备
                        startBluetooth();
                    } else {
                        if (mAudioManager.isWiredHeadsetOn()) {// 耳机
                            mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                            mAudioManager.stopBluetoothSco();
                            mAudioManager.setBluetoothScoOn(false);
                            mAudioManager.setSpeakerphoneOn(false);
                        } else { // 扬声器
                            mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                            mAudioManager.stopBluetoothSco();
                            mAudioManager.setBluetoothScoOn(false);
                            mAudioManager.setSpeakerphoneOn(true);
                        }
                    }
                    // The audio route check re-posts itself every 5 seconds until onDestroy removes
                    // it. A newly connected Bluetooth or wired headset is therefore picked up
                    // within about 5 seconds.
                    mHandler.sendEmptyMessageDelayed(0,5000);
                    break;
                // Each tick adds one second and formats it, e.g. studyTime 125 gives minute 2,
                // second 5, shown as "02:05".
                case 1:
                    studyTime++;
                    int second = studyTime % 60;
                    int minute = studyTime / 60;
                    String minuteStr;
                    String secondStr;
                    if (minute < 10) {
                        minuteStr = "0" + minute;
                    } else {
                        minuteStr = "" + minute;
                    }
                    if (second < 10) {
                        secondStr = "0" + second;
                    } else {
                        secondStr = "" + second;
                    }
                    // A non-positive value, such as the -10 set on disconnect or class end, shows
                    // 00:00 and stops the ticks instead of posting the next one.
                    if (studyTime > 0) {
                        tv_talker_study_time.setText(minuteStr + ":" + secondStr);
                        mHandler.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        tv_talker_study_time.setText("00:00");
                        mHandler.removeMessages(1);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    EMConferenceListener mEMConferenceListener = new EMConferenceListener() {
        @Override
        public void onMemberJoined(EMConferenceMember member) {
            Log.i("Simon", "有成员加入" + member.memberName+"   " + speakerMemberName + "  " + member.memberId);
        }

        @Override
        public void onMemberExited(EMConferenceMember member) {
            Log.i("Simon", "有成员离开" + member.memberId + member.memberName);
        }

        @Override
        public void onStreamAdded(EMConferenceStream stream) {
            Log.i("Simon", "有流加入 " + stream.getStreamId() + "  " + stream.getUsername());
            // The start time is taken in seconds when a remote stream appears and later sent by
            // uploadLivingTalkerInfo.
            startLivingTalkerInfoTime = System.currentTimeMillis() / 1000;
            if (!streamList.contains(stream)){
                streamList.add(stream);
            }
            // Remote streams get a full-canvas region with z-order 1, while the local stream's
            // region gets z-order 2.
            EMLiveRegion region = new EMLiveRegion();
            region.setStreamId(stream.getStreamId());
            region.setStyle(EMLiveRegion.EMRegionStyle.FILL);
            region.setX(0);
            region.setY(0);
            region.setWidth(1280);
            region.setHeight(1920);
            region.setZorder(1);
            regionsList.add(region);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Saves the stream user as TALKER for destroyTalker, then subscribes and
                    // pushes the new layout on the UI thread.
                    PreferencesUtils.putString("TALKER", stream.getUsername());
                    subscribeStream(stream);
                    updateLiveLayout();
                }
            });
        }

        @Override
        public void onStreamRemoved(EMConferenceStream stream) {
            Log.i("Simon", "有流移除");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Records the end time, forgets TALKER, uploads the start and end record, and
                    // unsubscribes all streams in streamList.
                    endLivingTalkerInfoTime = System.currentTimeMillis() / 1000;
                    PreferencesUtils.remove(LiveTalkerActivity.this, "TALKER");
                    uploadLivingTalkerInfo();
                    unsubscribeStream();
                }
            });
        }

        @Override
        public void onStreamUpdate(EMConferenceStream stream) {
            Log.i("Simon", "有流更新");
        }

        @Override
        public void onPassiveLeave(int error, String message) {
            Log.i("Simon", "被动离开");
        }

        @Override
        public void onAdminAdded(String memName) {
            Log.i("Simon", "管理员新增");
        }

        @Override
        public void onAdminRemoved(String memName) {
            Log.i("Simon", "管理员移除");
        }

        @Override
        public void onPubStreamFailed(int error, String message) {
            Log.i("Simon", "发布流失败");
        }

        @Override
        public void onUpdateStreamFailed(int error, String message) {
            Log.i("Simon", "更新流失败");
        }

        @Override
        public void onSpeakers(List<String> speakers) {
        }

        @Override
        public void onReceiveInvite(String confId, String password, String extension) {
            Log.i("Simon", "收到会议邀请");
        }

        @Override
        public void onConferenceState(ConferenceState state) {
            Log.i("Simon", "聊天室状态回调" + state.name() + state.toString());
        }

        @Override
        public void onStreamStatistics(EMStreamStatistics statistics) {
            Log.i("Simon", "onStreamStatistics" );
        }

        @Override
        public void onStreamSetup(String streamId) {
            Log.i("Simon", "流操作成功回调");
        }

        @Override
        public void onRoleChanged(EMConferenceManager.EMConferenceRole role) {
            Log.i("Simon", "当前角色变更" + role.name());
        }

        @Override
        public void onReqSpeaker(String memId, String memName, String nickName) {
            Log.i("Simon", "onReqSpeaker" + " " + memId + "  " + memName + "  " + nickName);
        }

        @Override
        public void onReqAdmin(String memId, String memName, String nickName) {
            Log.i("Simon", "onReqAdmin");
        }

        @Override
        public void onMute(String adminId, String memId) {
            Log.i("Simon", "onMute");
        }

        @Override
        public void onUnMute(String adminId, String memId) {
            Log.i("Simon", "onUnMute");
        }

        @Override
        public void onMuteAll(boolean isMute) {

        }

        @Override
        public void onApplySpeakerRefused(String memId, String adminId) {
            Log.i("Simon", "onApplySpeakerRefused");
        }

        @Override
        public void onApplyAdminRefused(String memId, String adminId) {
            Log.i("Simon", "onApplyAdminRefused");
        }

        @Override
        public void onGetLivecfg(EMLiveConfig livcfg) {
            Log.i("Simon", "onGetLivecfg");
        }

        @Override
        public void onGetLocalStreamId(String rtcId, String streamId) {
            Log.i("Simon", "onGetLocalStreamId" + " " + rtcId + "  " + streamId);
            // The local stream is added as a full-canvas region with z-order 2 and the layout
            // updated, so the CDN output includes the host's picture.
            EMLiveRegion region = new EMLiveRegion();
            region.setStreamId(streamId);
            region.setStyle(EMLiveRegion.EMRegionStyle.FILL);
            region.setX(0);
            region.setY(0);
            region.setWidth(1280);
            region.setHeight(1920);
            region.setZorder(2);
            regionsList.add(region);
            updateLiveLayout();
        }

        @Override
        public void onAttributesUpdated(EMConferenceAttribute[] attributes) {

            Log.i("Simon", "会议属性更新");
        }
    };

    private boolean hasRegisterPhoneCall = false;

    /**
     * Single-chat messages are only logged; chat room messages are appended to the chat list on
     * the UI thread.
     */
    EMMessageListener msgListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                EMMessage.ChatType chatType = message.getChatType();
                // Message types are compared by enum name.
                if (chatType.name().equals("Chat")) {//单聊消息
                    Log.i("Simon", "学员签到成功：" + message.getUserName());
                }else if (chatType.name().equals("ChatRoom")) {//聊天室消息
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mChatMessages.add(message);
                            mCommonAdapter.notifyDataSetChanged();
                            recyclerview_chat.scrollToPosition(mCommonAdapter.getItemCount() - 1);
                        }
                    });
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                try {
                    String type = message.getStringAttribute("type");//消息类型
                    Log.i("Simon", "收到透传消息type = " + type);
                    switch (type) {
                        // A student asks to go on air: their id and name are stored, the panel is
                        // shown and filled, and they become the backend speaker with type "1".
                        case "sendStream":
                            member_id_recieve = message.getStringAttribute("member_id");
                            member_name_recieve = message.getStringAttribute("member_name");

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ll_audience_member_info.setVisibility(View.VISIBLE);
                                    initTalkerInfo(member_id_recieve);
                                    updateTalker("1", member_id_recieve);
                                }
                            });
                            break;
                        // Clears the speaker using the last stored member_id_recieve, not ids
                        // carried in this message.
                        case "becomeAudiance":
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateTalker("2", member_id_recieve);
                                }
                            });
                            break;
                        // Join and leave notices go into the chat list, where the adapter renders
                        // them as timestamped lines.
                        case "enterConference":
                        case "exitConference":
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mChatMessages.add(message);
                                    mCommonAdapter.notifyDataSetChanged();
                                    recyclerview_chat.scrollToPosition(mCommonAdapter.getItemCount() - 1);
                                }
                            });
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Simon", "onCmdMessageReceived exception = " + e.getMessage());
                }
            }
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
            Log.i("Simon", "收到已读回执");
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
            Log.i("Simon", "收到已送达回执");
        }


        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            Log.i("Simon", "消息被撤回");
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            Log.i("Simon", "消息状态变动");
        }
    };
    private boolean isBluetoothHeadsetConnected(){
        // Checks only the headset profile of the default adapter.
        return BluetoothProfile.STATE_CONNECTED == BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothHeadset.HEADSET);
    }
}
