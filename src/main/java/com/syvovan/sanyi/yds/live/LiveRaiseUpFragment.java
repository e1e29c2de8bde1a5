/*
 * Host-side panel for a live session's raise-hand queue: it fetches the queue into a RecyclerView,
 * lets the host open or close raising hands, and lets the host grant or end speaking for one
 * listed member at a time. Server calls go through RetrofitHelper, and when the server reports
 * success, matching Hyphenate CMD messages are broadcast to the chat room through sendCmdMessage.
 * The asynchronous callbacks and row bindings share state through the fields isRaiseUp, isTalking
 * and member_id_recieve. Closing raise-hand runs as a chain: updateRiseUpState(0), then
 * updateTalker, then destroyRaiseUpList, each started only from the previous step's success
 * callback.
 */
package com.syvovan.sanyi.yds.live;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.httpTools.api.ApiStateCode;
import com.syvovan.sanyi.utils.ToastUtils;
import com.syvovan.sanyi.utils.XImageUtils;
import com.syvovan.sanyi.yds.activity.BaseFragment;
import com.syvovan.sanyi.yds.adapter.CommonEmptyAdapter;
import com.syvovan.sanyi.yds.adapter.CommonViewHolder;
import com.syvovan.sanyi.yds.live.https.RetrofitHelper;
import com.syvovan.sanyi.yds.live.https.entity.BaseOutputBean;
import com.syvovan.sanyi.yds.live.https.entity.RaiseUpListOutputBean;
import com.syvovan.sanyi.yds.utils.PreferencesUtils;
import com.syvovan.sanyi.yds.view.LoadingDialog;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

@ContentView(R.layout.fragment_raise_up)
public class LiveRaiseUpFragment extends BaseFragment {

    @ViewInject(R.id.smartrefresh)
    SmartRefreshLayout mSmartRefresh;
    @ViewInject(R.id.recyclerview_raiseup)
    RecyclerView mRecyclerView;
    @ViewInject(R.id.iv_live_manage_member_risehand)
    ImageView mIv_live_manage_member_risehand;

    private CommonEmptyAdapter mCommonEmptyAdapter;
    /**
     * Backing list for the adapter; each refresh clears and refills this same list rather than
     * assigning a new one, then notifies the adapter.
     */
    private List<RaiseUpListOutputBean.DataBean> mRaiseUpList = new ArrayList<>();
    /**
     * Whether raising hands is open; it is set from the RAISE_HAND argument and flipped only after
     * the server confirms a toggle, so clickButton always requests the opposite of the last
     * confirmed state.
     */
    private boolean isRaiseUp = false;
    /**
     * True while some listed member is speaking. It is recomputed from the server list on each
     * successful fetch and also set at once when the host taps a row. It gates the row buttons so
     * only one member can be granted speaking at a time.
     */
    private boolean isTalking = false;
    private String liveId;
    private String signtoken;
    /**
     * Logged-in username read from preferences; it is sent with list fetches and with the destroy
     * request.
     */
    private String member_id;
    private String chatRoomId;
    /**
     * Username of the last bound row whose speaking flag is 1. Nothing in this class clears it, so
     * after that member stops it still names them until another speaking row is bound. It is the
     * target when raise-hand is closed.
     */
    private String member_id_recieve;
    /**
     * Host activity, cast in onAttach; it receives the queue size after fetches.
     */
    private RaiseUpNumCallBackValue callBackValue;
    /**
     * Created lazily on the first speaking grant and then reused; it is dismissed only in
     * initRiseUpList's callbacks.
     */
    private LoadingDialog mLoadingDialog;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement RaiseUpNumCallBackValue, otherwise this cast throws
        // ClassCastException.
        callBackValue = (RaiseUpNumCallBackValue) getActivity();
    }

    /**
     * Raw RAISE_HAND argument: 0 counts as closed and sets the closed icon, 1 sets the open icon,
     * and any other nonzero value counts as open but leaves the layout's default icon.
     */
    private int raise_hand;
    /**
     * Live state from IS_LIVING; clickButton refuses to toggle raise-hand while it is false.
     */
    private boolean is_living;
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments nothing is initialised: the RecyclerView gets no adapter and no fetch
        // is made.
        if (bundle != null) {
            liveId = bundle.getString("LIVEID");
            is_living = bundle.getBoolean("IS_LIVING",false);
            raise_hand = bundle.getInt("RAISE_HAND",0);
            isRaiseUp = raise_hand != 0;

            if (raise_hand == 0){
                mIv_live_manage_member_risehand.setImageResource(R.mipmap.fqriseup);
            }else if (raise_hand == 1){
                mIv_live_manage_member_risehand.setImageResource(R.mipmap.jsriseup);
            }

            chatRoomId = bundle.getString("CHATROOMID");
            signtoken = PreferencesUtils.getString("TOKEN");
            member_id = PreferencesUtils.getString("USERNAME");
            initRecyclerview();
            initRiseUpList(3);
        }

    }


    /**
     * A tap requests the opposite of isRaiseUp; the icon and the flag change only in
     * updateRiseUpState's success callback, not here.
     */
    @Event(value = {R.id.iv_live_manage_member_risehand})
    private void clickButton(View view) {
        switch (view.getId()) {
            case R.id.iv_live_manage_member_risehand:
                // 举手按钮
                if (is_living){
                    if (!isRaiseUp) {
                        updateRiseUpState(1);
                    } else {
                        updateRiseUpState(0);
                    }
                }else {
                    // Outside a live session a toast is shown and no request is made.
                    ToastUtils.showShort("下课时无法开启举手");
                }


                break;
        }
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates the
     * fragment. Message 0 is the delayed list refresh scheduled by UpdateData.
     */
    private Handler mHander = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    // Removing other pending 0 messages collapses bursts. For example, UpdateData
                    // at 0 ms and again at 1000 ms yields one fetch at 2500 ms, because the
                    // message due at 3500 ms is dropped here.
                    mHander.removeMessages(0);
                    initRiseUpList(3);
                    break;
            }
        }
    };

    @Override
    public void onStop() {
        super.onStop();
        // Drops delayed refreshes so none fires while the fragment is stopped; a refresh scheduled
        // before onStop is lost, not deferred.
        mHander.removeCallbacksAndMessages(null);
    }

    /**
     * Called from outside to refresh the queue 2.5 s later rather than at once; repeated calls
     * inside that window collapse in the handler.
     */
    public void UpdateData(){
        mHander.sendEmptyMessageDelayed(0,2500);
    }

    /**
     * Refreshes at once, with no delay or deduplication.
     */
    public void deleteData(){
        initRiseUpList(3);
    }

    private void initRecyclerview() {
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initRiseUpList(3);
            }
        });

        // Only pull-to-refresh is used; the whole queue arrives in one response.
        mSmartRefresh.setEnableLoadMore(false);


        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setNestedScrollingEnabled(false);

        mCommonEmptyAdapter = new CommonEmptyAdapter<RaiseUpListOutputBean.DataBean>(getActivity(), R.layout.layout_live_manage_riseup, mRaiseUpList);
        mCommonEmptyAdapter.setEmptyView(R.mipmap.riseupnone);
        mCommonEmptyAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<RaiseUpListOutputBean.DataBean>() {
            @Override
            public void setItemDatas(CommonViewHolder holder, RaiseUpListOutputBean.DataBean dataBean, int position) {
                ImageView iv_live_manage_riseup_avatar = holder.getView(R.id.iv_live_manage_riseup_avatar);
                TextView tv_live_manage_riseup_name = holder.getView(R.id.tv_live_manage_riseup_name);
                TextView tv_live_manage_riseup_state = holder.getView(R.id.tv_live_manage_riseup_state);
                TextView tv_live_manage_riseup_function = holder.getView(R.id.tv_live_manage_riseup_function);

                XImageUtils.loadCircleAvatar(dataBean.getAvatar(), iv_live_manage_riseup_avatar);
                tv_live_manage_riseup_name.setText(dataBean.getTruename());
                tv_live_manage_riseup_function.setText("允许发言");



                Log.i("Simon","isTalking = " + isTalking + "  " +dataBean.getSpeaking());
                // The button colour depends on the fragment-wide isTalking: gray while anyone is
                // speaking, red otherwise. The speaking row's own button is then restyled below as
                // an end-speaking control.
                if (isTalking) {
                    tv_live_manage_riseup_function.setBackgroundResource(R.drawable.rect_solid_gray_border_white_25);
                    tv_live_manage_riseup_function.setTextColor(Color.parseColor("#ffffff"));

                } else {
                    tv_live_manage_riseup_function.setBackgroundResource(R.drawable.rect_solid_red_border_white_25);
                    tv_live_manage_riseup_function.setTextColor(Color.parseColor("#ffffff"));
                }

                if (dataBean.getSpeaking() == 1) {
                    // Remembers this member as the current speaker for updateTalker and
                    // destroyRaiseUpList.
                    member_id_recieve = dataBean.getUsername();
                    tv_live_manage_riseup_state.setVisibility(View.VISIBLE);
                    tv_live_manage_riseup_state.setText("发言中");
                    tv_live_manage_riseup_function.setText("结束发言");

                    tv_live_manage_riseup_function.setBackgroundResource(R.drawable.rect_solid_white_border_red_25);
                    tv_live_manage_riseup_function.setTextColor(Color.parseColor("#E50211"));
                } else {
                    tv_live_manage_riseup_state.setVisibility(View.INVISIBLE);
                }

                tv_live_manage_riseup_function.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap acts only when nobody is speaking or this row is the speaker;
                        // while isTalking is true, taps on the other rows are ignored.
                        if (!isTalking || dataBean.getSpeaking() != 0) {
                            EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                            // Ending speech clears isTalking, tells the room the member is back in
                            // the audience, and asks the server to drop the member with flag 2.
                            if (dataBean.getSpeaking() == 1) {
                                isTalking = false;
                                cmdMsg.setAttribute("type", "successToBeAudiance");
                                //连麦状态时，点击放弃连麦
                                delRiseUpState(2,dataBean.getUsername());
                            } else {
                                // Granting speech sets isTalking before any server or room reply,
                                // shows the loading dialog until the next list fetch, and tags the
                                // message with a link_id.
                                isTalking = true;
                                // 允许连麦
                                if (mLoadingDialog == null){
                                    mLoadingDialog = new LoadingDialog(getActivity(),"连麦中...",R.mipmap.ic_dialog_loading);
                                }
                                mLoadingDialog.show();
                                cmdMsg.setAttribute("type", "successToBeSpeaker");
                                // link_id is whole seconds as text; for example, a
                                // currentTimeMillis of 12345678 gives "12345". It is also saved
                                // under LINK_ID in preferences.
                                String link_id = System.currentTimeMillis()/1000 + "";
                                PreferencesUtils.putString("LINK_ID",link_id);
                                cmdMsg.setAttribute("link_id",link_id);
                            }
                            cmdMsg.setAttribute("member_id", dataBean.getUsername());
                            cmdMsg.setAttribute("member_name", dataBean.getTruename());
                            cmdMsg.setAttribute("conference_id", chatRoomId);
                            sendCmdMessage(cmdMsg, true);
                            // Flips the row's speaking flag locally (1 to 0, 0 to 1) without
                            // notifying the adapter, so the row keeps its old look until the next
                            // fetch replaces the list.
                            dataBean.setSpeaking(dataBean.getSpeaking() != 0 ? 0 : 1);
                        }
                    }
                });

            }
        });

        // The empty, item and long-click callbacks are all no-ops.
        mCommonEmptyAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {

            @Override
            public void setOnEmptyClickListener() {
            }

            @Override
            public void setOnItemClickListener(View view, int position) {

            }

            @Override
            public void setOnItemLongClickListener(View view, int position) {

            }
        });
        mCommonEmptyAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mCommonEmptyAdapter);


    }



    /**
     * 获取举手列表
     */
    private void initRiseUpList(int flag) {

        Log.i("Simon","获取举手列表 = " + member_id);

        // Every caller in this class passes flag 3. On success the list is rebuilt in place,
        // isTalking becomes true if any entry has speaking 1, and the host gets the new size.
        RetrofitHelper.getInstance()
                .initService()
                .ease_live_goraisehand(liveId, member_id,flag+"")
                .enqueue(new retrofit2.Callback<RaiseUpListOutputBean>() {
                    @Override
                    public void onResponse(Call<RaiseUpListOutputBean> call, Response<RaiseUpListOutputBean> response) {

                        RaiseUpListOutputBean baseOutputBean = response.body();
                        if (baseOutputBean != null && baseOutputBean.getCode() == ApiStateCode.SUCCESS) {
                            List<RaiseUpListOutputBean.DataBean> dataBeanList = baseOutputBean.getData();
                            // Reset before scanning, so a list with no speaker, or a null data
                            // field, leaves isTalking false.
                            isTalking = false;
                            mRaiseUpList.clear();
                            if (dataBeanList != null) {
                                mRaiseUpList.addAll(dataBeanList);
                                // Not called when data is null, so the host keeps its previous
                                // count while the list shows empty.
                                callBackValue.RaiseUpNumValue(mRaiseUpList.size());

                                //是否有成员正在发言
                                for (RaiseUpListOutputBean.DataBean bean : mRaiseUpList) {
                                    if (bean.getSpeaking() == 1) {
                                        isTalking = true;
                                    }
                                }
                            }

                            if (mLoadingDialog != null){
                                mLoadingDialog.dismiss();
                            }
                            // The list redraw happens only on code 200; dialog dismissal and end of
                            // pull-to-refresh also on a failed request. Other codes leave the
                            // refresh spinner running.
                            mCommonEmptyAdapter.notifyDataSetChanged();
                            mSmartRefresh.finishRefresh();

                        }
                    }

                    @Override
                    public void onFailure(Call<RaiseUpListOutputBean> call, Throwable t) {
                        if (mLoadingDialog != null){
                            mLoadingDialog.dismiss();
                        }
                        mSmartRefresh.finishRefresh();
                    }
                });

    }

    /**
     * 把会员移除举手列表
     *
     * @param member_id
     */
    private void delRiseUpState(int flag,String member_id) {

        Log.i("Simon","把成员从举手列表移除 = " + member_id);
        // The member_id parameter shadows the field, so the request names the member being
        // removed, not the logged-in user. Both the result and a failure are ignored; the list
        // changes only on a later fetch.
        RetrofitHelper.getInstance()
                .initService()
                .ease_live_goraisehand(liveId, member_id,flag+"")
                .enqueue(new retrofit2.Callback<RaiseUpListOutputBean>() {
                    @Override
                    public void onResponse(Call<RaiseUpListOutputBean> call, Response<RaiseUpListOutputBean> response) {

                        RaiseUpListOutputBean baseOutputBean = response.body();
                        if (baseOutputBean != null && baseOutputBean.getCode() == ApiStateCode.SUCCESS) {

                        }
                    }

                    @Override
                    public void onFailure(Call<RaiseUpListOutputBean> call, Throwable t) {

                    }
                });
    }

    /**
     * 更新连麦人
     */
    private void updateTalker(String type,String user) {
        Log.i("Simon","更新连麦人 = " + user);
        // The only caller is the close path of updateRiseUpState, with type "2". On success it
        // resets isTalking, sends successToBeAudiance for member_id_recieve (the username is also
        // used as member_name), and only then calls destroyRaiseUpList. On failure the chain stops
        // here.
        RetrofitHelper.getInstance()
                .initService()
                .ease_live_speaker(liveId, type,user)
                .enqueue(new retrofit2.Callback<BaseOutputBean>() {
                    @Override
                    public void onResponse(Call<BaseOutputBean> call, Response<BaseOutputBean> response) {
                        BaseOutputBean outputBean = response.body();
                        if (outputBean != null && outputBean.getCode() == ApiStateCode.SUCCESS) {
                            isTalking = false;
                            //更新连麦人成功同时，发送透传消息告知结束连麦
                            EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                            cmdMsg.setAttribute("type","successToBeAudiance");
                            cmdMsg.setAttribute("member_id",member_id_recieve);
                            cmdMsg.setAttribute("member_name",member_id_recieve);
                            cmdMsg.setAttribute("conference_id",chatRoomId);
                            sendCmdMessage(cmdMsg,true);

                            destroyRaiseUpList();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseOutputBean> call, Throwable t) {

                    }
                });
    }

    /**
     * 更新举手按钮状态
     */
    private void updateRiseUpState(int flag) {

        // Flag 1 opens and 0 closes raise-hand; nothing changes locally unless the server returns
        // success.
        RetrofitHelper.getInstance()
                .initService()
                .ease_live_raisehand(liveId, flag+"")
                .enqueue(new retrofit2.Callback<BaseOutputBean>() {
                    @Override
                    public void onResponse(Call<BaseOutputBean> call, Response<BaseOutputBean> response) {
                        BaseOutputBean baseOutputBean = response.body();
                        if (baseOutputBean != null && baseOutputBean.getCode() == ApiStateCode.SUCCESS) {
                            isRaiseUp = !isRaiseUp;
                            EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                            cmdMsg.setAttribute("conference_id", chatRoomId);
                            // Closing empties the queue view at once and hands off to
                            // updateTalker; this message carries only conference_id, with no type
                            // attribute set.
                            if (flag == 0) {
                                //关闭举手键
                                mIv_live_manage_member_risehand.setImageResource(R.mipmap.fqriseup);
                                mRaiseUpList.clear();
                                mCommonEmptyAdapter.notifyDataSetChanged();
                                updateTalker("2",member_id_recieve);
                            } else if (flag == 1) {
                                //开启举手键
                                cmdMsg.setAttribute("type", "openRaiseHand");
                                // Opening broadcasts openRaiseHand and switches to the open icon;
                                // the list is not fetched here.
                                mIv_live_manage_member_risehand.setImageResource(R.mipmap.jsriseup);

                            }
                            sendCmdMessage(cmdMsg, true);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseOutputBean> call, Throwable t) {

                    }
                });

    }

    private void destroyRaiseUpList(){
        // Called only after updateTalker succeeds. It sends flag 4 with the logged-in user and, on
        // success, broadcasts closeRaiseHand naming member_id_recieve.
        RetrofitHelper.getInstance()
                .initService()
                .ease_live_goraisehand(liveId, member_id,"4")
                .enqueue(new retrofit2.Callback<RaiseUpListOutputBean>() {
                    @Override
                    public void onResponse(Call<RaiseUpListOutputBean> call, Response<RaiseUpListOutputBean> response) {

                        RaiseUpListOutputBean baseOutputBean = response.body();
                        if (baseOutputBean != null && baseOutputBean.getCode() == ApiStateCode.SUCCESS) {

                            Log.i("Simon","举手列表销毁");
                            //关闭举手键
                            EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                            cmdMsg.setAttribute("type", "closeRaiseHand");
                            cmdMsg.setAttribute("member_id", member_id_recieve);
                            cmdMsg.setAttribute("member_name", member_id_recieve);
                            cmdMsg.setAttribute("conference_id", chatRoomId);
                            sendCmdMessage(cmdMsg, true);
                        }
                    }

                    @Override
                    public void onFailure(Call<RaiseUpListOutputBean> call, Throwable t) {

                    }
                });
    }

    private void sendCmdMessage(EMMessage cmdMsg, boolean isGroup) {
        // Every caller passes true, so each message goes out as a chat-room message addressed to
        // chatRoomId.
        if (isGroup) {
            // 发送聊天室消息
            cmdMsg.setChatType(EMMessage.ChatType.ChatRoom);
        }
        // The command body's action is copied from the message's type attribute; if reading it
        // throws, the action keeps its initial value.
        String action = "";
        try {
            action = cmdMsg.getStringAttribute("type");
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        EMCmdMessageBody cmdBody = new EMCmdMessageBody(action);
        //设置接收方username
        String toUsername = chatRoomId;
        cmdMsg.setTo(toUsername);
        //设置消息body
        cmdMsg.addBody(cmdBody);
        //发送消息
        EMClient.getInstance().chatManager().sendMessage(cmdMsg);

        // The status callback only logs success or error; nothing is retried or shown to the host.
        cmdMsg.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.i("Simon", "发送透传信息成功");

            }

            @Override
            public void onError(int i, String s) {
                Log.i("Simon", "发送透传信息失败" + s);
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * 传值给直播间
     */
    public interface RaiseUpNumCallBackValue {
        /**
         * Receives the number of queue entries after each successful fetch that has non-null data.
         */
        void RaiseUpNumValue(int num);
    }


}
