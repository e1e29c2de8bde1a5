/*
 * Runs the registration screen: the user enters a phone number, asks for an SMS code, types the
 * code and a password, and submits them to the register endpoint. A successful code request starts
 * a 60-second countdown driven by a Handler message that reposts itself every second, and
 * refuseDoubleClick blocks further code requests until the countdown ends or a request fails.
 * Registration needs the agreement checkbox and local checks to pass, and a success code opens
 * LoginActivity and finishes this screen. The support phone number is loaded the same way as on
 * the login screen, and onDestroy removes pending countdown messages.
 */
package com.syvovan.sanyi.yds.activity.function.mine.setting;

import com.syvovan.sanyi.httpTools.api.ApiConstanse;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syvovan.sanyi.R;
import com.syvovan.sanyi.ui.login_register.UserProtocolActivity;
import com.syvovan.sanyi.utils.IntentUtils;
import com.syvovan.sanyi.utils.ToastUtils;
import com.syvovan.sanyi.yds.activity.BaseActivity;
import com.syvovan.sanyi.yds.https.CommonCallBack;
import com.syvovan.sanyi.yds.https.HttpUtils;
import com.syvovan.sanyi.yds.https.entity.CommonInputBean;
import com.syvovan.sanyi.yds.https.entity.CommonOutputBean;
import com.syvovan.sanyi.yds.https.entity.TelPhoneOutputBean;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_register)
public class RegisterActivity extends BaseActivity {
    @ViewInject(R.id.et_input_account)
    EditText mEtInputAccount;
    @ViewInject(R.id.tv_login)
    TextView mTvLogin;
    @ViewInject(R.id.iv_del_account)
    ImageView mIvDelAccount;
    @ViewInject(R.id.et_input_code)
    EditText mEtInputCode;
    @ViewInject(R.id.tv_send_code)
    TextView mTvSendCode;
    @ViewInject(R.id.et_input_password)
    EditText mEtInputPassword;
    @ViewInject(R.id.iv_eye_close)
    ImageView mIvEyeClose;
    @ViewInject(R.id.iv_del_password)
    ImageView mIvDelPassword;
    @ViewInject(R.id.cb_protocal)
    CheckBox mCb_protocal;
    @ViewInject(R.id.tv_protocal_tel)
    TextView mTv_protocal_tel;

    /**
     * True while the password is shown as plain text; toggled with the eye icon and the field's
     * input type.
     */
    private boolean open = false;
    /**
     * true means the send-code button may start a request. Sending clears it; it is set again when
     * the countdown ends, when the request errors, and in onResume.
     */
    private boolean refuseDoubleClick = true;
    //验证码计时
    private int countDown = 60;
    /**
     * Drives the countdown with message 0. Each tick lowers countDown and reposts itself 1000 ms
     * later until the count reaches 0, then restores the button text, makes it clickable and
     * allows requests again. Example: from 60 the first tick shows "59秒", and the sixtieth tick
     * reaches 0 and resets the count to 60.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Removing queued copies first keeps a single chain of ticks, so the countdown
                    // never runs twice as fast.
                    mHandler.removeMessages(0);
                    countDown--;
                    mTvSendCode.setText(countDown + "秒");
                    if (countDown == 0) {
                        countDown = 60;
                        mTvSendCode.setText("获取验证码");
                        mTvSendCode.setClickable(true);
                        refuseDoubleClick = true;
                    } else {
                        mTvSendCode.setClickable(false);
                        mHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Writes true under "first" in the "register" preferences file each time this screen is
        // created.
        SharedPreferences register = getSharedPreferences("register", MODE_PRIVATE);
        register.edit().putBoolean("first", true).apply();
        //处理输入框的样式
        inputAccountStyle();
        inputPasswordStyle();

        // Fired once at creation; the label keeps its layout text until the response arrives.
        getTelPhone();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refuseDoubleClick = true;
    }

    @Event({R.id.iv_del_account, R.id.iv_del_password, R.id.iv_eye_close, R.id.tv_login, R.id.iv_sign_up,
            R.id.tv_send_code, R.id.user_protocol
    })
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_del_password://删除密码
                mEtInputPassword.setText("");
                // Hides the icon directly as well, although the text watcher would also hide it
                // after the text is cleared.
                mIvDelPassword.setVisibility(View.GONE);
                break;
            case R.id.iv_del_account://删除账号
                mEtInputAccount.setText("");
                mIvDelAccount.setVisibility(View.GONE);
                break;
            case R.id.tv_login://前往登录
                // Goes to login and finishes this screen, so back does not return to the
                // registration form.
                IntentUtils.startActivity(this, LoginActivity.class);
                finishActivity();
                break;
            case R.id.iv_sign_up://注册
                boolean check = mCb_protocal.isChecked();
                if (check) {
                    createPsd();
                } else {
                    ToastUtils.showShort("请您先同意用户协议与隐私条款");
                }
                break;
            case R.id.iv_eye_close://显示隐藏密码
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
            case R.id.tv_send_code://获取验证码
                // Ignored while a code request is in flight or a countdown runs, so repeated taps
                // cannot send several SMS requests.
                if (refuseDoubleClick) {
                    requestCode();
                }
                break;
            case R.id.user_protocol:
                IntentUtils.startActivity(this, UserProtocolActivity.class);
                break;
        }
    }


    /**
     * 获取验证码
     */
    private void requestCode() {
        // The number is not trimmed here, so spaces count toward the 11-character check.
        String account = mEtInputAccount.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }

        if (account.length() != 11) {
            ToastUtils.showShort(getResources().getString(R.string.please_put_phone_length));
            return;
        }

        // Cleared before the request so taps during the network call are dropped; the success path
        // re-enables it only through the countdown.
        refuseDoubleClick = false;
        RequestParams params = new RequestParams(ApiConstanse.server("https://api.example//app/LoginController/sendSms"));
        params.addParameter("phone", account);
        params.addParameter("type", "register");

        HttpUtils.getInstance().postMethodNormal(params, new CommonCallBack<String>() {
            @Override
            public void requestSuccess(String result) {
                // The countdown starts on any successful HTTP response, whatever code the body
                // carries, and its first tick comes after 1000 ms.
                mHandler.sendEmptyMessageDelayed(0, 1000);
                CommonOutputBean outputBean = new Gson().fromJson(result, CommonOutputBean.class);
                ToastUtils.showShort(outputBean.getMsg());
            }

            @Override
            public void requestError(String errorMsg) {
                // A failed request re-enables the button at once, so the user can retry without
                // waiting.
                refuseDoubleClick = true;

                ToastUtils.showShort(errorMsg);
            }

            @Override
            public void requestFinished() {

            }
        });
    }


    /**
     * 创建密码
     */
    private void createPsd() {
        // Checks account, code and password for emptiness on the raw text, then checks the trimmed
        // password length against 6 to 10 before posting username, password and code.
        String account = mEtInputAccount.getText().toString();
        if (account.equals("")) {
            ToastUtils.showShort(getResources().getString(R.string.register_phone_hint));
            return;
        }

        String code = mEtInputCode.getText().toString();
        if (code.equals("")) {
            ToastUtils.showShort(getResources().getString(R.string.code_cannot_empty));
            return;
        }

        String password = mEtInputPassword.getText().toString();
        if (password.equals("")) {
            ToastUtils.showShort(getResources().getString(R.string.password_cannot_empty));
            return;
        }


        // Length is measured after trimming, but the untrimmed password is sent: " abcde " passes
        // the empty check, has trimmed length 5 and is rejected; 11 characters fail the upper
        // limit here although login accepts 11.
        int length = mEtInputPassword.getText().toString().trim().length();
        if (length < 6) {
            ToastUtils.showLong("密码不小于6位");
            return;
        }
        if (length > 10) {
            ToastUtils.showLong("密码不大于10位");
            return;
        }

        // Sent as form parameters through the same xUtils-based HttpUtils path as the login
        // screen.
        RequestParams params = new RequestParams(ApiConstanse.server("https://api.example//app/LoginController/Register"));
        params.addParameter("username", account);
        params.addParameter("password", password);
        params.addParameter("code", code);

        HttpUtils.getInstance().postMethodNormal(params, new CommonCallBack<String>() {
            @Override
            public void requestSuccess(String result) {
                CommonOutputBean outputBean = new Gson().fromJson(result, CommonOutputBean.class);
                // Only a success code opens login and finishes this screen; the server message is
                // shown in every case.
                if (outputBean.getCode() == HttpUtils.SUCCESS) {
                    startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                    finishActivity();
                }
                ToastUtils.showShort(outputBean.getMsg());
            }

            @Override
            public void requestError(String errorMsg) {
                ToastUtils.showShort(errorMsg);
            }

            @Override
            public void requestFinished() {

            }
        });
    }

    /**
     * Same request as the login screen: on a success code it shows the returned phone number, and
     * errors leave the label unchanged.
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

    /**
     * 输入框文本监听
     */
    private void inputPasswordStyle() {
        // Only afterTextChanged does work; the password delete icon is visible only while the
        // field holds text.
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
     * 输入框文本监听
     */
    private void inputAccountStyle() {
        // Only afterTextChanged does work; the account delete icon is visible only while the field
        // holds text.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending countdown tick so the handler does not update views after the activity
        // is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
