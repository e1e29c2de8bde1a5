/*
 * Shows the live's members in a five-column grid and lets the manager mute or unmute one member or
 * all of them. onViewCreated reads the live and chat room ids from the arguments, wires the search
 * box, refresh layout and adapter, then requests the member list, whose size is reported to the
 * host activity through MemberNumCallBackValue. Each successful mute change is applied to the
 * local list and then announced to the chat room as a command message. Search filters
 * mDataBeanList in place, and that same list is what the adapter displays.
 */
package com.syvovan.sanyi.yds.live;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.httpTools.api.ApiStateCode;
import com.syvovan.sanyi.utils.ToastUtils;
import com.syvovan.sanyi.utils.XImageUtils;
import com.syvovan.sanyi.yds.activity.BaseFragment;
import com.syvovan.sanyi.yds.adapter.CommonEmptyAdapter;
import com.syvovan.sanyi.yds.adapter.CommonViewHolder;
import com.syvovan.sanyi.yds.live.https.RetrofitHelper;
import com.syvovan.sanyi.yds.live.https.entity.BaseOutputBean;
import com.syvovan.sanyi.yds.live.https.entity.MemberInfoOutputBean;
import com.syvovan.sanyi.yds.utils.PreferencesUtils;
import com.syvovan.sanyi.yds.utils.SoftKeyBoardUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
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
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Function ： 成员
 */
@ContentView(R.layout.fragment_live_member)
public class LiveMemberFragment extends BaseFragment {

    private String liveId;
    /**
     * Both come from the fragment arguments; chatRoomId is also the recipient of every command
     * message sent here.
     */
    private String chatRoomId;

    @ViewInject(R.id.smartrefresh)
    SmartRefreshLayout mSmartRefresh;

    @ViewInject(R.id.et_live_member_search)
    EditText mEt_live_member_search;

    @ViewInject(R.id.recyclerview_live_member)
    RecyclerView mRecyclerView;
    private CommonEmptyAdapter mCommonEmptyAdapter;

    /**
     * List handed to the adapter at construction; every change to it is followed by
     * notifyDataSetChanged so the grid matches.
     */
    private List<MemberInfoOutputBean.DataBean> mDataBeanList = new ArrayList<>();


    /**
     * Page counters consulted only by onLoadMore; requestMemberList sends no page number, and
     * load-more is switched off in initRecyclerview.
     */
    private int currentPage = 1;
    private int totalPage = 100;

    public interface MemberNumCallBackValue {
        void MemberNumValue(int num);
    }

    private MemberNumCallBackValue callBackValue;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement MemberNumCallBackValue, otherwise this cast throws
        // ClassCastException at attach time.
        callBackValue = (MemberNumCallBackValue) getActivity();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments no views are wired and nothing is requested.
        Bundle bundle = getArguments();
        if (bundle != null) {
            liveId = bundle.getString("LIVEID");
            chatRoomId = bundle.getString("CHATROOMID");

            initRecyclerview();
            requestMemberList();
        }
    }

    /**
     * The no-speak button mutes everyone with type 1 and the yes-speak button lifts it with type
     * 0, the same codes the per-member toggle sends.
     */
    @Event({R.id.iv_live_manage_member_no_speak,R.id.iv_live_manage_member_yes_speak})
    private void clickButton(View view) {
        switch (view.getId()) {
            case R.id.iv_live_manage_member_no_speak:
                requestSpeakAll(1);
                break;
            case R.id.iv_live_manage_member_yes_speak:
                requestSpeakAll(0);
                break;
            default:
                break;
        }
    }


    private void initRecyclerview() {

        mEt_live_member_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles the keyboard search action or an Enter key event and returns true for
                // both, even when the list is empty, so the key is consumed.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH) || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    //搜索功能
                    if (!mDataBeanList.isEmpty()) {
                        // Keeps entries whose truename contains the typed text and writes them
                        // back into the same list, so a second search narrows the already filtered
                        // result; dropped members return only after a reload.
                        List<MemberInfoOutputBean.DataBean> tempList = new ArrayList<>();
                        for (MemberInfoOutputBean.DataBean dataBean : mDataBeanList) {
                            if (dataBean.getTruename().contains(mEt_live_member_search.getText().toString())) {
                                tempList.add(dataBean);
                            }
                        }
                        mDataBeanList.clear();
                        mDataBeanList.addAll(tempList);
                        mCommonEmptyAdapter.notifyDataSetChanged();

                        //  收起键盘
                        SoftKeyBoardUtils.hideKeyboard(mEt_live_member_search);
                    }
                    return true;
                }
                return false;
            }
        });

        mEt_live_member_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Filters in place on every keystroke. With truenames containing "ab" and "ac",
                // typing "a" keeps both and "ab" keeps one; deleting back to "a" does not bring
                // the other back, because only an empty field triggers a reload.
                if (!mDataBeanList.isEmpty()) {
                    List<MemberInfoOutputBean.DataBean> tempList = new ArrayList<>();
                    for (MemberInfoOutputBean.DataBean dataBean : mDataBeanList) {
                        if (dataBean.getTruename().contains(s.toString())) {
                            tempList.add(dataBean);
                        }
                    }
                    mDataBeanList.clear();
                    mDataBeanList.addAll(tempList);
                    mCommonEmptyAdapter.notifyDataSetChanged();
                }

                // An emptied field clears the list and requests the full member list again, and
                // the response is appended to the now empty list.
                if (TextUtils.isEmpty(s.toString())) {
                    mDataBeanList.clear();
                    requestMemberList();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Pull-up loading is disabled, so the gesture never reaches onLoadMore and only
        // pull-to-refresh reloads.
        mSmartRefresh.setEnableLoadMore(false);
        mSmartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (currentPage < totalPage) {
                    currentPage++;
                    requestMemberList();
                } else {
                    mSmartRefresh.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh resets the page, empties the list and redraws it before requesting,
                // because requestMemberList appends the response instead of replacing the list.
                currentPage = 1;
                mDataBeanList.clear();
                mCommonEmptyAdapter.notifyDataSetChanged();
                requestMemberList();
            }
        });


        // Five members per row.
        GridLayoutManager glm = new GridLayoutManager(getActivity(), 5);
        mRecyclerView.setLayoutManager(glm);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setNestedScrollingEnabled(false);

        mCommonEmptyAdapter = new CommonEmptyAdapter<MemberInfoOutputBean.DataBean>(getActivity()
                , R.layout.layout_member_live_item
                , mDataBeanList);
        mCommonEmptyAdapter.setItemDataListener(new CommonEmptyAdapter.ItemDataListener<MemberInfoOutputBean.DataBean>() {
            @Override
            public void setItemData(CommonViewHolder holder, final MemberInfoOutputBean.DataBean dataBean) {

                ImageView iv_member_name_live = holder.getView(R.id.iv_member_name_live);
                TextView tv_member_name_live = holder.getView(R.id.tv_member_name_live);
                TextView tv_member_name_live_speak = holder.getView(R.id.tv_member_name_live_speak);
                tv_member_name_live.setText(dataBean.getTruename());
                XImageUtils.loadCircleAvatar(dataBean.getAvatar(), iv_member_name_live);

                tv_member_name_live_speak.setVisibility(View.VISIBLE);

                // forbidden 0 means the member may speak: the button reads 禁言 in red on white and
                // a tap sends type 1. forbidden 1 shows 解禁 in white on red and sends 0. Any other
                // value sets no style, and a tap sends nothing.
                int forbidden = dataBean.getForbidden();
                if (forbidden == 0) {
                    tv_member_name_live_speak.setText("禁言");
                    tv_member_name_live_speak.setTextColor(Color.parseColor("#E50211"));
                    tv_member_name_live_speak.setBackgroundResource(R.drawable.rect_solid_white_border_red_25);
                } else if (forbidden == 1) {
                    tv_member_name_live_speak.setText("解禁");
                    tv_member_name_live_speak.setTextColor(Color.parseColor("#FFFFFF"));
                    tv_member_name_live_speak.setBackgroundResource(R.drawable.rect_solid_red_border_white_25);
                }

                tv_member_name_live_speak.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // forbidden is captured when the item is bound; a successful change
                        // redraws the list, which rebinds the item with the new value.
                        if (forbidden == 0) {
                            requestSpeakSingle(dataBean, 1);
                        } else if (forbidden == 1) {
                            requestSpeakSingle(dataBean, 0);
                        }
                    }
                });

            }
        });
        mCommonEmptyAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mCommonEmptyAdapter);

    }

    /**
     * Requests this live's chat room members with the saved USERNAME as member_id. A response body
     * is appended to mDataBeanList and a null body adds nothing; either way the current size is
     * reported to the activity and the refresh and load indicators are closed.
     */
    private void requestMemberList() {
        String member_id= PreferencesUtils.getString("USERNAME");
        RetrofitHelper.getInstance().initService().ease_live_chatroomslist(liveId,member_id)
                .enqueue(new Callback<MemberInfoOutputBean>() {
                    @Override
                    public void onResponse(Call<MemberInfoOutputBean> call, Response<MemberInfoOutputBean> response) {
                        MemberInfoOutputBean mMemberInfoOutputBean = response.body();
                        if (mMemberInfoOutputBean != null) {
                            mDataBeanList.addAll(mMemberInfoOutputBean.getData());
                        }

                        callBackValue.MemberNumValue(mDataBeanList.size());

                        mCommonEmptyAdapter.notifyDataSetChanged();
                        mSmartRefresh.finishLoadMore();
                        mSmartRefresh.finishRefresh();

                        Log.i("Simon","成员列表 = " + mDataBeanList.size());
                    }

                    @Override
                    public void onFailure(Call<MemberInfoOutputBean> call, Throwable t) {
                        // On failure the list is left as it was, and only the indicators are
                        // stopped.
                        mCommonEmptyAdapter.notifyDataSetChanged();
                        mSmartRefresh.finishLoadMore();
                        mSmartRefresh.finishRefresh();
                    }
                });
    }


    /**
     * Sets one member's mute state on the server, with type 1 to mute and 0 to unmute, sent as a
     * string. On a success code the member's local forbidden flag becomes type before redrawing,
     * so the next bind shows the opposite toggle.
     */
    private void requestSpeakSingle(MemberInfoOutputBean.DataBean dataBean, final int type) {
        RetrofitHelper.getInstance().initService().ease_live_useforbidden(liveId
                , dataBean.getMember()
                , "" + type)
                .enqueue(new Callback<BaseOutputBean>() {
                    @Override
                    public void onResponse(Call<BaseOutputBean> call, Response<BaseOutputBean> response) {
                        BaseOutputBean outputBean = response.body();
                        if (outputBean != null && outputBean.getCode() == ApiStateCode.SUCCESS) {
                            dataBean.setForbidden(type);
                            mCommonEmptyAdapter.notifyDataSetChanged();

                            ToastUtils.showShort(outputBean.getMsg());

                            //发送透传消息
                            EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                            // The command carries the conference id and is sent only after the
                            // server has accepted the change.
                            cmdMsg.setAttribute("type", "notsendMessage");
                            cmdMsg.setAttribute("conference_id", chatRoomId);
                            sendCmdMessage(cmdMsg, true);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseOutputBean> call, Throwable t) {
                        // Shown for network failures of both mute and unmute; a response with a
                        // non-success code shows nothing.
                        ToastUtils.showShort("禁言失败");
                    }
                });
    }

    /**
     * Applies type to the whole live on the server, then copies it onto every member currently in
     * the list; members removed by a search filter are not in the list and get the new state only
     * when the list is reloaded.
     */
    private void requestSpeakAll(final int type) {
        RetrofitHelper.getInstance().initService().ease_live_forbidden(liveId
                , "" + type)
                .enqueue(new Callback<BaseOutputBean>() {
                    @Override
                    public void onResponse(Call<BaseOutputBean> call, Response<BaseOutputBean> response) {
                        BaseOutputBean outputBean = response.body();
                        if (outputBean != null && outputBean.getCode() == ApiStateCode.SUCCESS) {

                            ToastUtils.showShort(outputBean.getMsg());

                            for (MemberInfoOutputBean.DataBean dataBean : mDataBeanList) {
                                dataBean.setForbidden(type);
                            }
                            mCommonEmptyAdapter.notifyDataSetChanged();

                            //发送透传消息
                            EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                            cmdMsg.setAttribute("type", "notsendMessage");
                            cmdMsg.setAttribute("conference_id", chatRoomId);
                            sendCmdMessage(cmdMsg, true);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseOutputBean> call, Throwable t) {
                        ToastUtils.showShort("禁言失败");
                    }
                });
    }


    //1 发送消息
    private void sendCmdMessage(EMMessage cmdMsg, boolean isGroup) {
        // Command messages are addressed as chat room messages to the chat room id.
        if (isGroup) {
            cmdMsg.setChatType(EMMessage.ChatType.ChatRoom);
        }

        // The body's action repeats the message's type attribute; if that attribute is missing,
        // the exception is printed and the action stays blank.
        String action = "";
        try {
            action = cmdMsg.getStringAttribute("type");
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        EMCmdMessageBody cmdBody = new EMCmdMessageBody(action);
        String toUsername = chatRoomId;//聊天室id 和群聊天id 一样的
        cmdMsg.setTo(toUsername);
        cmdMsg.addBody(cmdBody);

        // The status callback attached below only logs the outcome; nothing is retried or shown to
        // the user.
        EMClient.getInstance().chatManager().sendMessage(cmdMsg);

        //2 发送状态
        cmdMsg.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.i("Simon","发送透传信息成功");
            }

            @Override
            public void onError(int code, String error) {
                Log.i("Simon","发送透传信息失败"+error);
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }


}
