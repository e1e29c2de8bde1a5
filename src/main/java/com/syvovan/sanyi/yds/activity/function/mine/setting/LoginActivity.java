/*
 * Runs the login screen: it checks the account and password fields, posts them to the login
 * endpoint and stores the returned user data in preferences. After a successful login it swaps the
 * session token for a chat user through a second Retrofit call, and opens HomeActivity only when
 * that swap also succeeds. When the screen opens with a username already stored, it first sends an
 * "adminLeave" command message to the saved chat room and logs out of the chat client once that
 * message succeeds. It also loads the support phone number, toggles password visibility, and needs
 * two back presses within 2000 ms to close the app and clear stored preferences.
 */
package com.syvovan.sanyi.yds.activity.function.mine.setting;

import com.syvovan.sanyi.httpTools.api.ApiConstanse;
import com.syvovan.sanyi.httpTools.api.ApiStateCode;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syvovan.sanyi.MyApplication;
import com.syvovan.sanyi.R;
import com.syvovan.sanyi.httpTools.RetrofitHelper;
import com.syvovan.sanyi.ui.HomeActivity;
import com.syvovan.sanyi.ui.login_register.UserProtocolActivity;
import com.syvovan.sanyi.utils.ActivityUtils;
import com.syvovan.sanyi.utils.IntentUtils;
import com.syvovan.sanyi.utils.SPUtils;
import com.syvovan.sanyi.utils.ToastUtils;
import com.syvovan.sanyi.yds.activity.BaseActivity;
import com.syvovan.sanyi.yds.https.CommonCallBack;
import com.syvovan.sanyi.yds.https.HttpUtils;
import com.syvovan.sanyi.yds.https.PreferencesCookie;
import com.syvovan.sanyi.yds.https.entity.CommonInputBean;
import com.syvovan.sanyi.yds.https.entity.LoginOutputBean;
import com.syvovan.sanyi.yds.https.entity.TelPhoneOutputBean;
import com.syvovan.sanyi.yds.live.https.entity.EaseLiveUserTokenOutputBean;
import com.syvovan.sanyi.yds.utils.PreferencesUtils;
import com.syvovan.sanyi.yds.utils.XActivityStack;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;

import java.util.Timer;
import java.util.TimerTask;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity {
    @ViewInject(R.id.et_input_account)
    EditText mEtInputAccount;
    @ViewInject(R.id.et_input_password)
    EditText mEtInputPassword;
    @ViewInject(R.id.iv_del_account)
    ImageView mIvDelAccount;
    @ViewInject(R.id.iv_eye_close)
    ImageView mIvEyeClose;
    @ViewInject(R.id.iv_del_password)
    ImageView mIvDelPassword;
    @ViewInject(R.id.tv_protocal_tel)
    TextView mTv_protocal_tel;
    @ViewInject(R.id.cb_protocal)
    CheckBox mCb_protocal;

    /**
     * True while the password is shown as plain text; each eye-icon tap flips it together with the
     * icon and the input type.
     */
    private boolean open = false;
    /**
     * Set by the first back press and cleared by a timer 2000 ms later; a second press while it is
     * true closes the app.
     */
    private boolean isExit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ("https://api.example/".equals("http://test.example/")) {
            mEtInputAccount.setText(PreferencesCookie.getString(this, "USERNAME"));
            mEtInputPassword.setText(PreferencesCookie.getString(this, "PASSWORD"));
        }
        //处理输入框的样式
        inputAccountStyle();
        // Both watchers are attached before any text is entered, so the delete icons follow every
        // later change, including the clears done by the delete buttons.
        inputPasswordStyle();
        getTelPhone();
        //请求来退出环信
        String member_id = PreferencesUtils.getString("USERNAME");
        // A stored USERNAME means an earlier session ran, so the chat room is told that this
        // member left before the user logs in again; with no stored name nothing is sent and the
        // chat client stays as it is.
        if (!TextUtils.isEmpty(member_id)) {
            EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
            cmdMsg.setAttribute("type", "adminLeave");
            cmdMsg.setAttribute("admin_id", member_id);
            cmdMsg.setAttribute("admin_name", member_id);
            cmdMsg.setAttribute("conference_id", PreferencesUtils.getString("CHAT_ROOM_ID", ""));
            sendCmdMessage(cmdMsg, true);
        }
    }


    @Event({R.id.iv_del_account, R.id.iv_del_password, R.id.iv_eye_close, R.id.tv_forget_password,
            R.id.tv_register, R.id.user_protocol, R.id.iv_login})
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_del_password://删除密码
                mEtInputPassword.setText("");
                break;
            case R.id.iv_del_account://删除账号
                mEtInputAccount.setText("");
                break;
            case R.id.tv_register://注册
                IntentUtils.startActivity(this, RegisterActivity.class);
                break;
            case R.id.iv_login://登录
                // Login starts only when the agreement checkbox is ticked; otherwise a toast asks
                // the user to accept the terms and nothing is sent.
                boolean check = mCb_protocal.isChecked();
                if (check) {
                    login();
                } else {
                    ToastUtils.showShort("请您先同意用户协议与隐私条款");
                }
                break;
            case R.id.iv_eye_close://显示隐藏密码
                // Flips between the password and visible-password input types so the field masks
                // or shows what was typed, and swaps the eye icon to match.
                if (open) {
                    open = false;
                    mIvEyeClose.setImageResource(R.mipmap.eye_close);
                    mEtInputPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    open = true;
                    mIvEyeClose.setImageResource(R.mipmap.eye_open);
                    mEtInputPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            case R.id.tv_forget_password://忘记密码
                Bundle bundle = new Bundle();
                bundle.putString("FROM_TYPE", "forget_password");
                IntentUtils.startActivity(this, ForgetPasswordActivity.class, bundle);
                break;
            case R.id.user_protocol:
                IntentUtils.startActivity(this, UserProtocolActivity.class);
                break;
        }
    }

    /**
     * 输入框文本监听
     */
    private void inputAccountStyle() {
        // Only afterTextChanged does work; it hides the account delete icon whenever the field
        // becomes empty and shows it otherwise.
        mEtInputAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String test = s.toString();
                mIvDelAccount.setVisibility(TextUtils.isEmpty(test) ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * 输入框文本监听
     */
    private void inputPasswordStyle() {
        // Same rule as the account field: the password delete icon is visible only while the field
        // holds text.
        mEtInputPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String test = s.toString();
                mIvDelPassword.setVisibility(TextUtils.isEmpty(test) ? View.GONE : View.VISIBLE);
            }
        });
    }


    /**
     * Validates the trimmed inputs in a fixed order (empty account, empty password, account
     * length, password length), stopping at the first failure with a toast, then posts the login
     * request.
     */
    private void login() {
        String username = mEtInputAccount.getText().toString().trim();
        String password = mEtInputPassword.getText().toString().trim();
        // The account is saved before any check runs, so even input that the checks below reject
        // is remembered.
        PreferencesCookie.putString(this, "USERNAME", username);
        if ("https://api.example/".equals("http://test.example/")) {
            PreferencesCookie.putString(this, "PASSWORD", password);
        }

        if (TextUtils.isEmpty(username)) {
            ToastUtils.showShort(getResources().getString(R.string.login_input_phone_error));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort(getResources().getString(R.string.login_input_password_error));
            return;
        }

        //判断手机长度
        if (username.length() != 11) {
            // Reached for any length other than exactly 11, for example a 10-digit number or one
            // with an extra digit.
            ToastUtils.showShort(getResources().getString(R.string.login_phone_length));
            return;
        }

        //判断密码长度
        if (password.length() < 6 || password.length() > 11) {
            // Lengths 6 to 11 after trimming pass; for example "abc12" (5) or a 12-character
            // password ends here without a request.
            ToastUtils.showShort("密码格式错误，长度为6-11");
            return;
        }

        // Account and password go as plain form parameters on a POST through the xUtils-based
        // HttpUtils.
        RequestParams params = new RequestParams(ApiConstanse.server("https://api.example//app/LoginController/Login"));
        params.addParameter("username", username);
        params.addParameter("password", password);

        HttpUtils.getInstance().postMethodNormal(params, new CommonCallBack<String>() {
            @Override
            public void requestSuccess(String result) {
                Log.i("Dev", "onSuccess");
                // The raw response is saved under USER_INFO before its code is checked, so a
                // failed login also overwrites any earlier value.
                PreferencesUtils.putString("USER_INFO", result);
                LoginOutputBean outputBean = new Gson().fromJson(result, LoginOutputBean.class);
                // Only a response whose code equals HttpUtils.SUCCESS stores the user id, name,
                // real name, token and role, records the login time in whole seconds, and starts
                // the chat-user exchange.
                if (outputBean.getCode() == HttpUtils.SUCCESS) {
                    // Sets a static flag on RetrofitHelper that the other Retrofit calls read
                    // after login.
                    RetrofitHelper.isNeed = true;
                    PreferencesUtils.putString("USER_ID", "" + outputBean.getData().getUser_id());
                    PreferencesUtils.putString("USERNAME", outputBean.getData().getUsername());
                    PreferencesUtils.putString("TRUENAME", outputBean.getData().getTruename());
                    PreferencesUtils.putString("TOKEN", outputBean.getData().getToken());
                    PreferencesUtils.putInt("ROLE", outputBean.getData().getFront_juese());
                    PreferencesCookie.putString(LoginActivity.this, "TOKEN", outputBean.getData().getToken());
                    //保存登录时间
                    MyApplication.getApplication().onLineTime = System.currentTimeMillis() / 1000;
                    //兑换环信用户信息
                    initHuanXinUser(outputBean.getData().getToken());
                }
                // The server message is shown for both success and failure codes; navigation waits
                // for initHuanXinUser.
                ToastUtils.showShort(outputBean.getMsg());
            }

            @Override
            public void requestError(String errorMsg) {
                // Transport errors only show a toast, and the user stays on this screen.
                ToastUtils.showShort(errorMsg);
            }

            @Override
            public void requestFinished() {

            }
        });

    }

    /**
     * Calls the live-module Retrofit service with the login token. Only a body whose code equals
     * ApiStateCode.SUCCESS (not HttpUtils.SUCCESS) moves on to HomeActivity; every other outcome
     * shows a toast and leaves the user here.
     */
    private void initHuanXinUser(String token) {
        com.syvovan.sanyi.yds.live.https.RetrofitHelper.getInstance().initService().ease_live_user(token).enqueue(new Callback<EaseLiveUserTokenOutputBean>() {
            @Override
            public void onResponse(Call<EaseLiveUserTokenOutputBean> call, Response<EaseLiveUserTokenOutputBean> response) {
                EaseLiveUserTokenOutputBean outputBean = response.body();
                // An HTTP error status comes without a body: the user stays here, as on a failure.
                if (outputBean == null) {
                    Toast.makeText(LoginActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.i("Dev", "兑换环信用户成功 = " + outputBean.getCode());
                if (outputBean.getCode() == ApiStateCode.SUCCESS) {
                    // Home is opened before this activity finishes, so there is always a screen on
                    // the task during the switch.
                    startActivity(LoginActivity.this, HomeActivity.class);
                    finishActivity();
                } else {
                    Toast.makeText(LoginActivity.this, outputBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<EaseLiveUserTokenOutputBean> call, Throwable t) {
                // Network or parse failures show the exception message and leave the login screen
                // open, so the user can press login again.
                Log.i("Dev", "兑换环信用户 onFailure = " + t.getMessage());
                Toast.makeText(LoginActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Turns the prepared message into a chat-room command addressed to the saved CHAT_ROOM_ID,
     * sends it, and logs out of the chat client when delivery succeeds. With chatGroup false the
     * chat type is left at its default.
     */
    private void sendCmdMessage(EMMessage cmdMsg, boolean chatGroup) {
        if (chatGroup) {
            cmdMsg.setChatType(EMMessage.ChatType.ChatRoom);
        }
        // Falls back to an empty action when the "type" attribute cannot be read, so the command
        // body is still built.
        String action = "";
        try {
            action = cmdMsg.getStringAttribute("type");
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        EMCmdMessageBody cmdBody = new EMCmdMessageBody(action);
        String mConferenceId = PreferencesUtils.getString("CHAT_ROOM_ID", "");
        // The recipient is always the stored room id; when none is stored it is the empty default.
        cmdMsg.setTo(mConferenceId);
        cmdMsg.addBody(cmdBody);
        EMClient.getInstance().chatManager().sendMessage(cmdMsg);
        // The status callback is attached after sendMessage, so the logout below depends on the
        // send outcome being reported after this line runs.
        cmdMsg.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                // Chat logout happens only on a successful send; its own callbacks do nothing, and
                // a failed send leaves the chat session as it is.
                EMClient.getInstance().logout(true, new EMCallBack() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }
                });
            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }


    /**
     * Posts an empty CommonInputBean to the help endpoint and, on a success code, shows the
     * returned phone number under the form; errors are ignored, so the label keeps its layout
     * text.
     */
    private void getTelPhone() {
        CommonInputBean inputBean = new CommonInputBean();
        HttpUtils.getInstance().postMethod("/app/UpgradeController/get_user_help", inputBean, new CommonCallBack<String>() {
            @Override
            public void requestSuccess(String result) {
                TelPhoneOutputBean outputBean = new Gson().fromJson(result, TelPhoneOutputBean.class);
                if (outputBean.getCode() == HttpUtils.SUCCESS) {
                    mTv_protocal_tel.setText("客服电话：" + outputBean.getData().getTel());
                }
            }

            @Override
            public void requestError(String errorMsg) {

            }

            @Override
            public void requestFinished() {

            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back-key press goes through exit(), whatever the current exit state is.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
        }
        // Returns false for every key, so the event is reported as not consumed.
        return false;

    }


    /**
     * First press: sets isExit, shows a hint and schedules a reset in 2000 ms. A second press
     * inside that window finishes the activities in both stacks and clears both preference stores,
     * which removes the saved token and user data.
     */
    private void exit() {
        if (!isExit) {
            isExit = true;
            ToastUtils.showShort("再按一次退出程序");
            //两秒后重置退出状态
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's background thread, not the UI thread, and only clears
                    // the flag.
                    isExit = false;
                }
            }, 2000);
        } else {
            // Both activity registries are emptied before preferences are cleared, so no screen
            // stays open after its stored session is gone.
            XActivityStack.getInstance().finishAllActivity();
            ActivityUtils.removeAllActivity();
            SPUtils.clearAll();
            PreferencesUtils.clearSharedPreference(this);
        }
    }
}
