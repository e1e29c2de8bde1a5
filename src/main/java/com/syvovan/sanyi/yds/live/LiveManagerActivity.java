/*
 * Hosts the live-stream management screen, with three tabs for members, raised hands and sign-in,
 * each backed by a fragment in a ViewPager. onCreate reads the launch extras and, only when they
 * exist, registers a chat command listener and requests the live info. The pager and its tabs are
 * built only after that response arrives, because the fragments need the chat room id and
 * raise-hand value it carries. The member and raise-up fragments report their list sizes back
 * through the two callback interfaces, which write the counts into the custom tab views. Incoming
 * chat room command messages drive refreshes of the raise-up fragment.
 */
package com.syvovan.sanyi.yds.live;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.httpTools.api.ApiStateCode;
import com.syvovan.sanyi.yds.activity.BaseActivity;
import com.syvovan.sanyi.yds.activity.BaseFragment;
import com.syvovan.sanyi.yds.live.https.RetrofitHelper;
import com.syvovan.sanyi.yds.live.https.entity.BaseOutputBean;
import com.syvovan.sanyi.yds.live.https.entity.EaseLiveInfoOutputBean;
import com.syvovan.sanyi.yds.utils.PreferencesUtils;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Function ： 直播管理
 */
@ContentView(R.layout.activity_live_manager)
public class LiveManagerActivity extends BaseActivity implements LiveMemberFragment.MemberNumCallBackValue,LiveRaiseUpFragment.RaiseUpNumCallBackValue{

    @ViewInject(R.id.tv_common_title)
    TextView mTv_common_title;

    private ViewPager vp_live_manager;
    private TabLayout tablayout_live_namager;
    /**
     * Tab titles, whose order fixes the page positions used by getItem, getTabView and the count
     * callbacks (0 members, 1 raise-up, 2 sign-in); the array length is the page count.
     */
    private String[] tabs = {"成员", "举手", "签到"};

    private ImageView iv_live_manage_hand;
    private ImageView iv_live_manage_sign;
    private LiveMemberFragment liveMemberFragment;
    private LiveRaiseUpFragment liveRaiseUpFragment;
    private LiveSignInFragment liveSignInFragment;

    private String chatRoomId;
    private String signtoken = "";
    /**
     * Overwritten in onCreate whenever launch extras exist; extras without LIVEID turn it into an
     * empty string.
     */
    private String liveId = "42";
    private int raisehand;
    private boolean is_living;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTv_common_title.setText("直播管理");

        vp_live_manager = findViewById(R.id.vp_live_manager);
        tablayout_live_namager = findViewById(R.id.tablayout_live_namager);

        // Without extras nothing is loaded: no listener is registered, no live info is requested
        // and the pager never gets an adapter.
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            signtoken = PreferencesUtils.getString("TOKEN");
            is_living = bundle.getBoolean("IS_LIVING",false);
            liveId = bundle.getString("LIVEID","");
            Log.i("Simon","liveid = "+liveId);

            // Registered here and removed in onDestroy, so command messages reach this screen only
            // while it exists.
            EMClient.getInstance().chatManager().addMessageListener(msgListener);

            initLiveInfo();
        }
    }

    @Event(R.id.iv_common_left)
    private void clickButton(View view) {
        switch (view.getId()) {
            case R.id.iv_common_left:
                finishActivity();
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the live info asynchronously; a null body or a failure leaves the screen without
     * tabs, since initDatas runs only from a parsed response.
     */
    private void initLiveInfo() {
        RetrofitHelper.getInstance().initService().ease_live_info(liveId)
                .enqueue(new Callback<EaseLiveInfoOutputBean>() {
                    @Override
                    public void onResponse(Call<EaseLiveInfoOutputBean> call, Response<EaseLiveInfoOutputBean> response) {
                        EaseLiveInfoOutputBean mEaseLiveInfoOutputBean = response.body();
                        if (mEaseLiveInfoOutputBean == null) {
                            return;
                        }
                        EaseLiveInfoOutputBean.DataBean dataBean = mEaseLiveInfoOutputBean.getData();

                        // Both fields must be set before initDatas, which copies them into the
                        // fragment arguments.
                        chatRoomId = mEaseLiveInfoOutputBean.getData().getConfrid();
                        raisehand = dataBean.getRaisehand();
                        Log.i("Simon","raise_hand = "+raisehand);

                        initDatas();
                    }

                    @Override
                    public void onFailure(Call<EaseLiveInfoOutputBean> call, Throwable t) {

                    }
                });
    }

    private void initDatas() {

        // One Bundle instance serves as the arguments of all three fragments and holds the field
        // values current at this moment.
        Bundle bundle = new Bundle();
        bundle.putString("LIVEID", liveId);
        bundle.putString("CHATROOMID", chatRoomId);
        bundle.putInt("RAISE_HAND",raisehand);
        bundle.putBoolean("IS_LIVING",is_living);

        liveMemberFragment = new LiveMemberFragment();
        liveMemberFragment.setArguments(bundle);

        liveRaiseUpFragment = new LiveRaiseUpFragment();
        liveRaiseUpFragment.setArguments(bundle);

        liveSignInFragment = new LiveSignInFragment();
        liveSignInFragment.setArguments(bundle);

        // A limit of 3 with three pages keeps every fragment alive, so each creates its view and
        // starts its own requests once the pager is laid out, not when its tab is first opened.
        vp_live_manager.setOffscreenPageLimit(3);
        vp_live_manager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            // Returns the pre-built instances rather than new ones; positions above 2 are not
            // requested because getCount returns tabs.length, which is 3.
            @Override
            public Fragment getItem(int position) {
                BaseFragment fragment;
                switch (position) {
                    case 0:
                        fragment = liveMemberFragment;
                        break;
                    case 1:
                        fragment = liveRaiseUpFragment;
                        break;
                    case 2:
                        fragment = liveSignInFragment;
                        break;
                    default:
                        fragment = liveMemberFragment;
                        break;
                }
                return fragment;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }
        });

        // setupWithViewPager creates one tab per page title, so setDownTabs has to run after it;
        // before that, getTabAt would return null.
        tablayout_live_namager.setupWithViewPager(vp_live_manager);
        setDownTabs();
    }

    private void setDownTabs() {
        tablayout_live_namager.getTabAt(0).setCustomView(getTabView(0));
        tablayout_live_namager.getTabAt(1).setCustomView(getTabView(1));
        tablayout_live_namager.getTabAt(2).setCustomView(getTabView(2));
    }

    private TextView tv_tab_member_count;
    private TextView tv_tab_raiseup_count;
    /**
     * Inflates a tab showing tabs[i]; for tabs 0 and 1 it keeps the tab's count TextView in a
     * field so the count callbacks can write into it, while tab 2 shows no count.
     */
    public View getTabView(int i) {
        View v = LayoutInflater.from(this).inflate(R.layout.layout_custom_tab, null);

        TextView tv_tab = v.findViewById(R.id.tv_tab);
        if (i==0){
            tv_tab_member_count = v.findViewById(R.id.tv_tab_count);
        }
        if (i==1){
            tv_tab_raiseup_count = v.findViewById(R.id.tv_tab_count);
        }
        tv_tab.setText(tabs[i]);
        return v;
    }

    /**
     * Called by the member fragment with its list size; the null check covers calls made before
     * setDownTabs has run. For num = 12 the tab count reads "(12)".
     */
    @Override
    public void MemberNumValue(int num) {
        if (tv_tab_member_count!=null){
            tv_tab_member_count.setText("("+num+")");
        }
    }

    @Override
    public void RaiseUpNumValue(int num) {
        if (tv_tab_raiseup_count!=null){
            tv_tab_raiseup_count.setText("("+num+")");
        }
    }

    /**
     * Chat command listener; only onCmdMessageReceived acts, the other callbacks just log.
     */
    EMMessageListener msgListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            //收到消息
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            // Each message is dispatched on its "type" attribute; a missing attribute throws and
            // is caught per message, so the rest of the batch is still handled, and unknown types
            // are ignored.
            for (EMMessage message : messages) {
                try {
                    String type = message.getStringAttribute("type");
                    Log.i("Simon", "管理员 收到透传消息type = "+type);
                    switch (type) {
                        case "failToRaiseHand":
                            //举手请求失败
                            liveRaiseUpFragment.UpdateData();
                            break;
                        case "becomeSpeaker":
                            //成为发言人
                            liveRaiseUpFragment.UpdateData();
                            break;
                        case "becomeAudiance":
                            //转为观众
                            String member_id = message.getStringAttribute("member_id");
                            updateTalker("2",member_id);
                            break;
                        case "sendStream":
                            liveRaiseUpFragment.UpdateData();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Simon", "onCmdMessageReceived Exception = " + e.getMessage());
                }
            }
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
            //收到已读回执
            Log.i("Simon","收到已读回执");
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
            //收到已送达回执
            Log.i("Simon","收到已送达回执");
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            //消息被撤回
            Log.i("Simon","消息被撤回");
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            Log.i("Simon","消息状态变动");
        }
    };

    /**
     * Posts a speaker-state change for user in this live; on a success code the raise-up fragment
     * drops the entry through deleteData, while failures and other codes leave the list as it is.
     */
    private void updateTalker(String type,String user) {
        RetrofitHelper.getInstance().initService().ease_live_speaker(liveId
                , type
                , user)
                .enqueue(new Callback<BaseOutputBean>() {
                    @Override
                    public void onResponse(Call<BaseOutputBean> call, Response<BaseOutputBean> response) {
                        BaseOutputBean outputBean = response.body();
                        if (outputBean != null && outputBean.getCode()==ApiStateCode.SUCCESS) {
                            liveRaiseUpFragment.deleteData();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseOutputBean> call, Throwable t) {


                    }
                });
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
    }


}
