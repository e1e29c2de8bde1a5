/*
 * Lets the host of a live session start timed sign-in rounds and follow their results.
 * onViewCreated reads the session id, chat-room id and live flag from the arguments, builds the
 * list and starts a one-second poll on mHandler. Tapping the sign-in icon asks the server for a
 * new round and, on success, sends a command message into the chat room so members are prompted.
 * Each tick of the poll reloads the round list. List answers and the row binder both write
 * signInCountDown, and a tick that finds it at 0 resets it to 30 and stops the loop.
 */
package com.syvovan.sanyi.yds.live;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.httpTools.api.ApiStateCode;
import com.syvovan.sanyi.utils.ToastUtils;
import com.syvovan.sanyi.yds.activity.BaseFragment;
import com.syvovan.sanyi.yds.adapter.CommonEmptyAdapter;
import com.syvovan.sanyi.yds.adapter.CommonViewHolder;
import com.syvovan.sanyi.yds.live.https.RetrofitHelper;
import com.syvovan.sanyi.yds.live.https.entity.SignInListOutputBean;
import com.syvovan.sanyi.yds.live.https.entity.SigninOutputBean;
import com.syvovan.sanyi.yds.utils.PreferencesUtils;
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

@ContentView(R.layout.fragment_live_sign_in)
public class LiveSignInFragment extends BaseFragment {

    @ViewInject(R.id.smartrefresh)
    SmartRefreshLayout mSmartRefresh;
    @ViewInject(R.id.recyclerview_signin)
    RecyclerView mRecyclerView;
    @ViewInject(R.id.iv_live_manage_member_signin)
    ImageView mIv_live_manage_member_signin;
    private LinearLayoutManager llm;
    private CommonEmptyAdapter mCommonEmptyAdapter;
    /**
     * Rows shown by the adapter; this code only clears and refills it, never reassigns it, so it
     * stays the object handed to the adapter in initRecyclerview.
     */
    private List<SignInListOutputBean.DataBean> mSignInList = new ArrayList<>();
    /**
     * currentPage and totalPage only gate the onLoadMore branch; the list request itself carries
     * no page number.
     */
    private int currentPage = 1;
    private String liveId;
    private int totalPage = 100;
    private boolean isRaiseUp = false;
    private String chatRoomId;
    private String signtoken;
    /**
     * When false, the sign-in icon only shows a toast and no round is requested.
     */
    private boolean is_living;
    /**
     * Shared countdown state: 30 means no round is running, 1 to 29 means a round is in progress.
     * Each list answer and the adapter's bind callback overwrite it with the server's remaining
     * seconds for any unfinished entry, and a list answer without one ends a running countdown, so
     * the poll loop ends once the server marks every round as ended.
     */
    private int signInCountDown = 30;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All setup, including the poll loop, runs only when arguments are present; without them
        // the list is never built and no tick is posted.
        Bundle bundle = getArguments();
        if (bundle != null) {
            liveId = bundle.getString("LIVEID");
            is_living = bundle.getBoolean("IS_LIVING", false);
            chatRoomId = bundle.getString("CHATROOMID");
            signtoken = PreferencesUtils.getString("TOKEN");
            initRecyclerview();
            // Starts the poll at once: with signInCountDown at its initial 30, each tick re-posts
            // itself and reloads the list every second until a round has run and ended.
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * A new round is requested only when the session is live and signInCountDown is 0 or 30; for 1
     * to 29 the seconds left are shown instead, e.g. a value of 12 puts 12 in the toast.
     */
    @Event(value = {R.id.iv_live_manage_member_signin})
    private void clickButton(View v) {
        switch (v.getId()) {
            case R.id.iv_live_manage_member_signin:
                if (!is_living) {
                    ToastUtils.showShort("下课时无法发起签到");
                } else {
                    if (signInCountDown < 30 && signInCountDown > 0) {
                        ToastUtils.showShort("本次签到距离结束还剩：" + signInCountDown + "秒!");
                    } else {
                        requestSignin();
                    }
                }
                break;
        }
    }

    private void initRecyclerview() {
        // Load-more is switched off here, so in practice only pull-to-refresh reaches this
        // listener.
        mSmartRefresh.setEnableLoadMore(false);
        mSmartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Compares against the fixed totalPage of 100; initSigninList replaces the whole
                // list whatever currentPage holds.
                if (currentPage < totalPage) {
                    currentPage = currentPage + 1;
                    initSigninList();
                } else {
                    mSmartRefresh.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage = 1;
                // Clearing and notifying first empties the screen while the new answer is pending,
                // so old rows are not shown next to the reloaded ones.
                mSignInList.clear();
                mCommonEmptyAdapter.notifyDataSetChanged();
                initSigninList();
            }
        });

        llm = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setNestedScrollingEnabled(false);
        mCommonEmptyAdapter = new CommonEmptyAdapter<SignInListOutputBean.DataBean>(getActivity(), R.layout.layout_live_manage_signin, mSignInList);
        mCommonEmptyAdapter.setEmptyView(R.mipmap.signinnone);
        mCommonEmptyAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<SignInListOutputBean.DataBean>() {
            @Override
            public void setItemDatas(CommonViewHolder holder, SignInListOutputBean.DataBean dataBean, int position) {
                ImageView iv_live_manage_signin_flag = holder.getView(R.id.iv_live_manage_signin_flag);
                TextView tv_live_manage_signin_time = holder.getView(R.id.tv_live_manage_signin_time);
                TextView tv_live_manage_signin_state = holder.getView(R.id.tv_live_manage_signin_state);
                TextView tv_live_manage_signin_num_yes = holder.getView(R.id.tv_live_manage_signin_num_yes);
                TextView tv_live_manage_signin_num_no = holder.getView(R.id.tv_live_manage_signin_num_no);
                tv_live_manage_signin_time.setText("发起时间：" + dataBean.getTimes_());
                tv_live_manage_signin_num_yes.setText("响应人数：" + dataBean.getAlready());
                // Non-responders are derived as total minus responders, e.g. getAll() 40 and
                // getAlready() 35 show 5.
                tv_live_manage_signin_num_no.setText("未响应人数：" + (dataBean.getAll() - dataBean.getAlready()));
                if (dataBean.getIs_end() == 1) {
                    tv_live_manage_signin_state.setText("已结束");
                    iv_live_manage_signin_flag.setImageResource(R.mipmap.icon_live_list_living);
                } else {
                    // Binding an unfinished row also writes the shared countdown, so redrawing a
                    // row changes what the poll loop and the sign-in icon see.
                    signInCountDown = dataBean.getSurplus();
                    tv_live_manage_signin_state.setText("响应倒计时：" + signInCountDown + "S");
                    iv_live_manage_signin_flag.setImageResource(R.mipmap.icon_live_list_wait);
                }
            }
        });
        mCommonEmptyAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {
            @Override
            public void setOnItemClickListener(View v, int pos) {

            }

            @Override
            public void setOnItemLongClickListener(View v, int pos) {

            }

            @Override
            public void setOnEmptyClickListener() {

            }
        });
        mCommonEmptyAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mCommonEmptyAdapter);
    }

    /**
     * 请求签到
     */
    private void requestSignin() {
        // Starts a round for liveId; each outcome, transport failure included, queues a tick one
        // second later so the poll resumes and picks up the new round.
        RetrofitHelper
                .getInstance()
                .initService()
                .ease_live_sign(liveId, "签到", "30")
                .enqueue(new Callback<SigninOutputBean>() {
                    @Override
                    public void onResponse(Call<SigninOutputBean> call, Response<SigninOutputBean> response) {
                        SigninOutputBean outputBean = response.body();
                        // An HTTP error without a body is a failure like onFailure's.
                        if (outputBean == null) {
                            mHandler.sendEmptyMessageDelayed(0, 1000);
                            return;
                        }
                        if (outputBean.getCode() == ApiStateCode.SUCCESS) {
                            //成功
                            EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                            cmdMsg.setAttribute("type", "signin");
                            cmdMsg.setAttribute("conference_id", chatRoomId);
                            cmdMsg.setAttribute("sid", outputBean.getData().getId());
                            cmdMsg.setAttribute("sign_num", outputBean.getData().getCount());
                            cmdMsg.setAttribute("sign_second", outputBean.getData().getLength());
                            // true makes the message a chat-room message; its receiver is
                            // chatRoomId either way.
                            sendCmdMessage(cmdMsg, true);
                            mHandler.sendEmptyMessageDelayed(0, 1000);
                        } else {
                            //失败
                            mHandler.sendEmptyMessageDelayed(0, 1000);
                        }
                        // The server's message is shown for both success and refusal.
                        ToastUtils.showShort(outputBean.getMsg());
                    }

                    @Override
                    public void onFailure(Call<SigninOutputBean> call, Throwable t) {
                        mHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                });
    }

    /**
     * 请求签到列表
     */
    private void initSigninList() {
        // Fetches every round of the session and replaces mSignInList with it; the refresh and
        // load-more spinners are closed on every path, failure included.
        RetrofitHelper
                .getInstance()
                .initService()
                .ease_live_signlist(liveId)
                .enqueue(new Callback<SignInListOutputBean>() {
                    @Override
                    public void onResponse(Call<SignInListOutputBean> call, Response<SignInListOutputBean> response) {
                        SignInListOutputBean outputBean = response.body();
                        if (outputBean != null && outputBean.getCode() == ApiStateCode.SUCCESS) {
                            List<SignInListOutputBean.DataBean> dataBeanList = outputBean.getData();
                            if (dataBeanList != null) {
                                mSignInList.clear();
                                mSignInList.addAll(dataBeanList);
                                // A running countdown ends when the server has ended its round;
                                // an unfinished round sets the seconds it has left.
                                if (signInCountDown < 30) {
                                    signInCountDown = 0;
                                }
                                // With several unfinished rows the last one wins. Example:
                                // countdown 12 and one unfinished row with surplus 11 leave 11; if
                                // every row has ended it becomes 0 and the next tick stops the
                                // loop.
                                for (SignInListOutputBean.DataBean dataBean : dataBeanList) {
                                    if (dataBean.getIs_end() != 1) {
                                        signInCountDown = dataBean.getSurplus();
                                    }
                                }
                            }
                            //刷新
                            mCommonEmptyAdapter.notifyDataSetChanged();
                        } else if (outputBean != null) {
                            // A refusal from the server shows its message and leaves the current
                            // rows as they were.
                            ToastUtils.showShort(outputBean.getMsg());
                        }
                        mSmartRefresh.finishRefresh();
                        mSmartRefresh.finishLoadMore();
                    }

                    @Override
                    public void onFailure(Call<SignInListOutputBean> call, Throwable t) {
                        mSmartRefresh.finishRefresh();
                        mSmartRefresh.finishLoadMore();
                    }
                });
    }

    /**
     * 发送透传
     */
    private void sendCmdMessage(EMMessage cmdMsg, boolean isGroup) {
        if (isGroup) {
            cmdMsg.setChatType(EMMessage.ChatType.ChatRoom);
        }
        String action = "";
        try {
            // The command action mirrors the type attribute; if reading it throws, action stays
            // the empty string.
            action = cmdMsg.getStringAttribute("type");
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        EMCmdMessageBody cmdBody = new EMCmdMessageBody(action);
        String toUsername = chatRoomId;
        cmdMsg.setTo(toUsername);
        cmdMsg.addBody(cmdBody);

        EMClient.getInstance().chatManager().sendMessage(cmdMsg);
        // The send outcome is only logged; nothing is retried or shown to the user.
        cmdMsg.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.i("LiveDebug", "发送透传信息成功");
            }

            @Override
            public void onError(int i, String s) {
                Log.i("LiveDebug", "发送透传信息失败" + s);
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    /**
     * Each tick re-posts itself first, then reloads the list. Only when the count reaches 1 does
     * it decrement here. Otherwise the value comes from the server's list, so the loop polls until
     * the server has ended the round.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Example: answers report 3, 2, 1; at 1 this tick lowers it to 0 unless a
                    // later answer overwrites it, and the following tick takes the else branch.
                    if (signInCountDown > 0) {
                        // Re-posting before the reload keeps the one-second rhythm independent of
                        // how long the request takes.
                        mHandler.sendEmptyMessageDelayed(0, 1000);
                        if (mCommonEmptyAdapter != null) {
                            // The reload is asynchronous, so the notifyItemChanged below redraws
                            // the last row from the previous answer, which re-runs the binder and
                            // its countdown write.
                            initSigninList();
                            if (!mSignInList.isEmpty()) {
                                mCommonEmptyAdapter.notifyItemChanged(mSignInList.size() - 1);
                            }
                        }
                        if (signInCountDown == 1) {
                            signInCountDown = signInCountDown - 1;
                        }
                    } else {
                        // Back to the idle value; queued ticks are removed and one final load
                        // shows the ended round. The loop stays stopped until requestSignin queues
                        // a tick again.
                        signInCountDown = 30;
                        mHandler.removeMessages(0);
                        initSigninList();
                    }
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every pending tick so no reload is started after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
