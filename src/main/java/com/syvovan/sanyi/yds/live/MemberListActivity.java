/*
 * Shows the members of a live session in a five-column grid and lets the current user answer the
 * host's sign-in rounds. onCreate reads the session id, registers msgListener with the chat SDK,
 * builds the grid and fetches the member list once. A command message of type signin stores the
 * round's id, count and seconds in fields and opens a dialog that only its button can close. That
 * button sends the answer through initSignIn with the stored round id, and onDestroy unregisters
 * the listener.
 */
package com.syvovan.sanyi.yds.live;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.event.BroadCast;
import com.syvovan.sanyi.httpTools.api.ApiStateCode;
import com.syvovan.sanyi.utils.XImageUtils;
import com.syvovan.sanyi.yds.activity.BaseActivity;
import com.syvovan.sanyi.yds.adapter.CommonViewHolder;
import com.syvovan.sanyi.yds.adapter.CommonsAdapter;
import com.syvovan.sanyi.yds.live.https.RetrofitHelper;
import com.syvovan.sanyi.yds.live.https.entity.BaseOutputBean;
import com.syvovan.sanyi.yds.live.https.entity.MemberInfoOutputBean;
import com.syvovan.sanyi.yds.utils.PreferencesUtils;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.norvino.dialog.TipsDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MemberListActivity extends BaseActivity {

    private RecyclerView recyclerview_member;
    /**
     * Replaced from the LIVE_ID extra; it keeps "0" only when there are no extras, and then no
     * listener, grid or fetch is set up either.
     */
    private String liveId = "0";
    private List<MemberInfoOutputBean.DataBean> mDataBeanList = new ArrayList<>();
    private CommonsAdapter mCommonAdapter;
    private String conferenceId;
    /**
     * singInId, sign_num and sign_second are written by msgListener and read later by the dialog
     * and initSignIn; a newer signin message overwrites them, so an open dialog's button answers
     * the most recent round.
     */
    private String singInId;
    private String sign_num;
    private String sign_second;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_list);
        recyclerview_member = (RecyclerView) findViewById(R.id.recyclerview_member);
        findViewById(R.id.iv_member_back_live).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            liveId = bundle.getString("LIVE_ID");
            // Registered before the grid is built, so round prompts can arrive while members are
            // still loading; it is removed again in onDestroy.
            EMClient.getInstance().chatManager().addMessageListener(msgListener);
            initMemberList();
            getMemberList();
        }
    }

    /**
     * Loads the members of liveId; a transport failure is ignored and leaves the grid as it is.
     */
    private void getMemberList() {
        RetrofitHelper
                .getInstance()
                .initService()
                .ease_live_chatroomslist(liveId)
                .enqueue(new Callback<MemberInfoOutputBean>() {
                    @Override
                    public void onResponse(Call<MemberInfoOutputBean> call, Response<MemberInfoOutputBean> response) {
                        MemberInfoOutputBean mMemberInfoOutputBean = response.body();
                        // Appends without clearing, so each call adds to the rows already shown. An
                        // answer without a body or without data adds nothing.
                        if (mMemberInfoOutputBean == null || mMemberInfoOutputBean.getData() == null) {
                            return;
                        }
                        mDataBeanList.addAll(mMemberInfoOutputBean.getData());
                        mCommonAdapter.notifyDataSetChanged();
                        Log.i("LiveDebug", "成员列表 = " + mMemberInfoOutputBean.getData().size());
                    }

                    @Override
                    public void onFailure(Call<MemberInfoOutputBean> call, Throwable t) {

                    }
                });
    }

    private void initMemberList() {
        // Five member cells per row.
        GridLayoutManager glm = new GridLayoutManager(this, 5);
        recyclerview_member.setLayoutManager(glm);
        recyclerview_member.setHasFixedSize(true);
        recyclerview_member.setItemAnimator(new DefaultItemAnimator());
        recyclerview_member.setNestedScrollingEnabled(false);
        mCommonAdapter = new CommonsAdapter<MemberInfoOutputBean.DataBean>(this, R.layout.layout_member_live_item, mDataBeanList);
        mCommonAdapter.setItemDataListener(new CommonsAdapter.ItemDataListener<MemberInfoOutputBean.DataBean>() {
            @Override
            public void setItemData(CommonViewHolder holder, MemberInfoOutputBean.DataBean dataBean) {
                ImageView iv_member_name_live = holder.getView(R.id.iv_member_name_live);
                TextView tv_member_name_live = holder.getView(R.id.tv_member_name_live);
                tv_member_name_live.setText(dataBean.getTruename());
                // Each bound cell takes its name and round avatar straight from the member record.
                XImageUtils.loadCircleAvatar(dataBean.getAvatar(), iv_member_name_live);
            }
        });
        mCommonAdapter.setHasStableIds(true);
        recyclerview_member.setAdapter(mCommonAdapter);
    }

    EMMessageListener msgListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            // Each message is handled on its own: a missing attribute, or a null type that makes
            // the String switch throw, is caught and logged, and the loop goes on to the next
            // message.
            for (EMMessage message : messages) {
                String type;
                try {
                    type = message.getStringAttribute("type");
                    Log.i("LiveDebug", "收到透传消息type = " + type);
                    switch (type) {
                        case "signin"://发起签到
                            conferenceId = message.getStringAttribute("conference_id");
                            singInId = message.getStringAttribute("sid");
                            sign_num = message.getStringAttribute("sign_num");
                            sign_second = message.getStringAttribute("sign_second");
                            Log.i("LiveDebug", "签到 = " + sign_num + "  " + sign_second);
                            // Dialog work is posted to the UI thread; the Runnable reads
                            // sign_second when it runs, so it sees whatever the field holds at
                            // that moment.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    final TipsDialog tipsDialog = new TipsDialog(MemberListActivity.this, 0.75, 0);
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
                                    // The progress maximum equals the round's seconds, e.g. "30"
                                    // gives 30.
                                    tipsDialog.setTipsDialogProgressMax(Integer.parseInt(sign_second));
                                    tipsDialog.setTipsDialogProgressBackground(R.drawable.dialog_tips_progress_bg);
                                    tipsDialog.setTipsDialogProgressSecondsSize(13);
                                    tipsDialog.setTipsDialogProgressSecondsColor(R.color.color_999999);

                                    tipsDialog.setTipsDialogFunctionConfirmAndCancelVisiable(false);
                                    tipsDialog.setTipsDialogFunctionIKnowVisiable(true);
                                    tipsDialog.setTipsDialogIKnowTxt("签到");
                                    tipsDialog.setTipsDialogIKnowTxtColor(R.color.color_FF5A52);
                                    tipsDialog.setTipsDialogIKnowTxtSize(18);
                                    // Tapping queues the answer and dismisses the dialog at once,
                                    // without waiting for the server's result.
                                    tipsDialog.setOnIKnowClickListener(new TipsDialog.IKnowClickListener() {
                                        @Override
                                        public void onIKnowClick() {
                                            //签到
                                            initSignIn();
                                            tipsDialog.dismiss();
                                        }
                                    });
                                    // Back presses and outside taps are disabled, so the sign-in
                                    // button is the only way out of the dialog.
                                    tipsDialog.setCancelable(false);
                                    tipsDialog.setCanceledOnTouchOutside(false);
                                }
                            });
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("LiveDebug", "onCmdMessageReceived exception = " + e.getMessage());
                }
            }
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
            Log.i("LiveDebug", "收到已读回执");
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
            Log.i("LiveDebug", "收到已送达回执");
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            Log.i("LiveDebug", "消息被撤回");
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            Log.i("LiveDebug", "消息状态变动");
        }
    };

    /**
     * 响应签到
     */
    private void initSignIn() {
        // The token is read from preferences on every answer rather than kept in a field.
        String signtoken = PreferencesUtils.getString("TOKEN");
        RetrofitHelper
                .getInstance()
                .initService()
                .ease_live_sign_in(liveId, singInId, signtoken)
                .enqueue(new Callback<BaseOutputBean>() {
                    @Override
                    public void onResponse(Call<BaseOutputBean> call, Response<BaseOutputBean> response) {
                        BaseOutputBean baseOutputBean = response.body();
                        // An answer without a body shows nothing to the user.
                        if (baseOutputBean == null) {
                            return;
                        }
                        if (baseOutputBean.getCode() == ApiStateCode.SUCCESS) {
                            // sign_in_success is sent through BroadCast before the success toast
                            // appears.
                            BroadCast.getInstance().sendEmptyMsg("sign_in_success");
                            Toast.makeText(MemberListActivity.this, "签到成功", Toast.LENGTH_SHORT).show();
                        } else {
                            // A refusal shows the server's own message.
                            Toast.makeText(MemberListActivity.this, baseOutputBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseOutputBean> call, Throwable t) {
                        // Transport failures are only logged; the user gets no toast.
                        Log.i("LiveDebug", "initSignIn = " + t.getMessage());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the SDK stops delivering command messages to this finished activity.
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
    }
}
