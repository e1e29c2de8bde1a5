/*
 * Receives callbacks from the WeChat SDK. onCreate creates the API object, stores it on
 * MyApplication, registers it and passes it the launch intent; handleIntent then calls onReq or
 * onResp on this activity. onReq sends show-message requests to goToShowMsg. That method opens the
 * login screen when no TOKEN is stored, or else parses extInfo to open a course detail, open the
 * home screen, or just close. onResp shows a share result toast, broadcasts "share_success" and
 * finishes. The ChatSinglePresenter is attached to this activity as its ChatSingleView.
 */
package com.syvovan.sanyi.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.syvovan.sanyi.MyApplication;
import com.syvovan.sanyi.R;
import com.syvovan.sanyi.base.BaseActivity;
import com.syvovan.sanyi.bean.ChatSingleBean;
import com.syvovan.sanyi.contract.ChatSingleContract;
import com.syvovan.sanyi.event.BroadCast;
import com.syvovan.sanyi.presenter.ChatSinglePresenter;
import com.syvovan.sanyi.ui.HomeActivity;
import com.syvovan.sanyi.ui.course.activity.CourseDetailActivity;
import com.syvovan.sanyi.utils.IntentUtils;
import com.syvovan.sanyi.utils.ToastUtils;
import com.syvovan.sanyi.yds.activity.function.mine.setting.LoginActivity;
import com.syvovan.sanyi.yds.utils.PreferencesUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public class WXEntryActivity extends BaseActivity<ChatSinglePresenter> implements IWXAPIEventHandler, ChatSingleContract.ChatSingleView {
    ChatSinglePresenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.jmui_activity_base;
    }

    @Override
    protected void createdPresenter() {
        // The presenter is attached to this activity, which serves as its ChatSingleView.
        mPresenter = new ChatSinglePresenter();
        mPresenter.attachView(this);

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // After base setup, the API object is kept on the application object, so it outlives this
        // activity, and the launch intent is handed to it.
        super.onCreate(savedInstanceState);

        ((MyApplication) getApplicationContext()).wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        ((MyApplication) getApplicationContext()).wxapi.registerApp("YOUR_WECHAT_APP_ID");
        ((MyApplication) getApplicationContext()).wxapi.handleIntent(getIntent(), this);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only updates what getIntent returns; this method does not dispatch anything to the SDK.
        setIntent(intent);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.i("DevLog", "onReq.errCode = " + req.getType());

        // Only show-message requests are acted on; every other request type is ignored.
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                goToShowMsg((ShowMessageFromWX.Req) req);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any errCode other than ERR_OK, including a user cancel, shows the failure toast.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            //分享成功
            ToastUtils.showShort("分享成功");
        } else {
            //分享失败
            ToastUtils.showShort("分享失败");
        }

        switch (resp.errCode) {
            case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM:
                WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
                String extMsg = launchMiniProResp.extMsg; // 对应小程序组件 <button open-type="launchApp"> 中的 app-parameter 属性
                break;
        }

        // Runs for every response, success or not, so "share_success" listeners are notified and
        // the activity closes either way.
        BroadCast.getInstance().sendEmptyMsg("share_success");
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void goToShowMsg(ShowMessageFromWX.Req showReq) {
        WXMediaMessage wxMsg = showReq.message;
        // Assumes the message carries a WXAppExtendObject; any other media type throws
        // ClassCastException here.
        WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;

        StringBuffer msg = new StringBuffer(); // 组织消息内容
        msg.append("description: ");
        msg.append(wxMsg.description);
        msg.append("\n");
        msg.append("extInfo: ");
        msg.append(obj.extInfo);
        msg.append("\n");
        msg.append("filePath: ");
        msg.append(obj.filePath);

        // The login check comes before extInfo is read, so a user without a stored TOKEN always
        // lands on LoginActivity, whatever the message contains.
        if (TextUtils.isEmpty(PreferencesUtils.getString("TOKEN"))) {
            IntentUtils.startActivity(this, LoginActivity.class);
            finish();
            return;
        }

        String extInfo = obj.extInfo;
        // A null or empty extInfo opens the home screen.
        if (TextUtils.isEmpty(extInfo)) {
            IntentUtils.startActivity(this, HomeActivity.class);
            finish();
        } else {
            // extInfo must have at least two &-separated pairs, each containing "=". The course
            // branch reads the values by position, not by key. For example, "class=course&id=42"
            // gives classPar[1] "course" and idPar[1] "42". A shorter string throws
            // ArrayIndexOutOfBoundsException.
            String[] params = extInfo.split("&");
            String[] classPar = params[0].split("=");
            String[] idPar = params[1].split("=");
            Bundle bundle = new Bundle();
            // The branch is chosen by the value of the first pair.
            switch (classPar[1]) {
                case "course":
                    bundle.putString("course_id", idPar[1]);
                    IntentUtils.startActivity(this, CourseDetailActivity.class, bundle);
                    finish();
                    break;
                case "find":
                    // Unlike the course branch, this one scans every pair by key name ("findid",
                    // "findtype", "mideatype" as spelled). A non-numeric findid throws
                    // NumberFormatException.
                    String findtype = null, mediatype = null;
                    int findid = 0;
                    for (String p : params
                    ) {
                        String[] partms = p.split("=");
                        if (partms[0].equals("findid")) {
                            findid = Integer.parseInt(partms[1]);
                        }
                        if (partms[0].equals("findtype")) {
                            findtype = partms[1];
                        }
                        if (partms[0].equals("mideatype")) {
                            mediatype = partms[1];
                        }
                    }

                    // This branch closes the activity without starting another screen.
                    finish();
                    break;
                // Any other value of the first pair falls back to the home screen.
                default:
                    IntentUtils.startActivity(this, HomeActivity.class);
                    finish();
            }
        }
    }

    @Override
    public void freshData(List<ChatSingleBean.DataBean> recordsBeans) {

    }

    @Override
    public void freshRefuseData(int code, String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        // Delegates to bindToLifecycle, so the presenter's Rx streams follow this activity's
        // lifecycle.
        return bindToLifecycle();
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void LoadCompleted(boolean isLastPage) {

    }

    @Override
    public void onError(String msg, int whichHttp) {

    }

    @Override
    public <D> void onSuccess(D data) {

    }
}
