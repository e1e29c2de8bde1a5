/*
 * Drives a screen that resets or changes the account password by SMS code. onCreate picks labels
 * from the FROM_TYPE extra, pre-fills the phone when a token is stored, adds watchers that show
 * the delete icons, and asks the server for a support phone number. The send-code button posts the
 * phone and, on success, starts a one-second Handler countdown that locks the button for 60 ticks.
 * The submit button validates the phone, code and password, posts them, and on success calls
 * loginOut, which wipes stored state and returns to LoginActivity.
 */
package com.syvovan.sanyi.yds.activity.function.mine.setting;

import com.syvovan.sanyi.httpTools.api.ApiConstanse;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syvovan.sanyi.MyApplication;
import com.syvovan.sanyi.R;
import com.syvovan.sanyi.httpTools.RetrofitHelper;
import com.syvovan.sanyi.utils.ActivityUtils;
import com.syvovan.sanyi.utils.SPUtils;
import com.syvovan.sanyi.utils.ToastUtils;
import com.syvovan.sanyi.utils.UIUtils;
import com.syvovan.sanyi.yds.activity.BaseActivity;
import com.syvovan.sanyi.yds.https.CommonCallBack;
import com.syvovan.sanyi.yds.https.HttpUtils;
import com.syvovan.sanyi.yds.https.entity.CommonInputBean;
import com.syvovan.sanyi.yds.https.entity.CommonOutputBean;
import com.syvovan.sanyi.yds.https.entity.TelPhoneOutputBean;
import com.syvovan.sanyi.yds.utils.PreferencesUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Layout and view fields are bound by xUtils annotations; onCreate reads these views right after
 * super.onCreate, so injection must be complete by then.
 */
@ContentView(R.layout.activity_forget_password)
public class ForgetPasswordActivity extends BaseActivity {

    @ViewInject(R.id.et_input_account)
    EditText mEtInputAccount;
    @ViewInject(R.id.iv_del_account)
    ImageView mIvDelAccount;
    @ViewInject(R.id.et_input_password)
    EditText mEtInputPassword;
    @ViewInject(R.id.iv_del_password)
    ImageView mIvDelPassword;
    @ViewInject(R.id.iv_eye_close)
    ImageView mIvEyeClose;
    @ViewInject(R.id.tv_login)
    TextView mTvLogin;
    @ViewInject(R.id.cb_protocal)
    CheckBox mCb_protocal;
    @ViewInject(R.id.tv_reset_title)
    TextView mTv_reset_title;
    @ViewInject(R.id.tv_reset_introduce)
    TextView mTv_reset_introduce;
    @ViewInject(R.id.tv_send_code)
    TextView mTvSendCode;
    @ViewInject(R.id.tv_protocal_tel)
    TextView mTv_protocal_tel;
    @ViewInject(R.id.et_input_code)
    EditText mEtInputCode;
    @ViewInject(R.id.tv_reset_psd)
    TextView mTv_reset_psd;


    /**
     * True while the password is shown as plain text; the eye icon flips it and swaps both the
     * icon and the input type together, so all three stay in step.
     */
    private boolean open = false;
    /**
     * Seconds left on the send-code countdown; the Handler decrements it once per tick and puts it
     * back to 60 when it reaches zero, so a later send starts a full minute again.
     */
    private int countDown = 60;
    /**
     * Copied once from the intent in onCreate and used only to choose labels; none of the requests
     * read it.
     */
    private String from_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() and the FROM_TYPE value are dereferenced without checks, so callers must
        // start this screen with that extra set.
        from_type = getIntent().getExtras().getString("FROM_TYPE");
        // Only the exact value "change_password" gets the change-password labels; any other value,
        // including one in a different case, gets the reset labels.
        if (from_type.equals("change_password")) {
            mTv_reset_title.setText(UIUtils.getString(R.string.forget_password_title));
            mTv_reset_introduce.setText("使用已激活的手机号修改");
            mTv_reset_psd.setText("提交");
        } else {
            mTv_reset_title.setText("重置密码");
            mTv_reset_introduce.setText("使用已激活的手机号找回");
            mTv_reset_psd.setText("重置");
        }
        // Prefills the phone from MyApplication.mUserInfo only when the TOKEN preference is
        // non-empty; otherwise the field starts blank. The watchers are added after this, so the
        // prefill does not change the delete icon, which keeps its layout visibility until the
        // user edits the field.
        mEtInputAccount.setText(TextUtils.isEmpty(PreferencesUtils.getString("TOKEN")) ? "" : MyApplication.mUserInfo.getMobile());
        inputAccountStyle();
        inputPasswordStyle();

        getTelPhone();
    }


    /**
     * xUtils routes clicks on the six listed ids here; an id does something only if it appears
     * both in this annotation and in a case below.
     */
    @Event(value = {R.id.iv_del_account, R.id.iv_del_password, R.id.iv_eye_close, R.id.iv_reset_back, R.id.tv_send_code, R.id.tv_reset_psd})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_del_account://手机号
                mEtInputAccount.setText("");
                break;
            case R.id.iv_del_password://密码
                mEtInputPassword.setText("");
                break;
            case R.id.iv_eye_close://密码开启和关闭
                if (!open) {
                    open = true;
                    mIvEyeClose.setImageResource(R.mipmap.eye_open);
                    mEtInputPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    open = false;
                    mIvEyeClose.setImageResource(R.mipmap.eye_close);
                    mEtInputPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                }
                break;
            case R.id.iv_reset_back://返回按钮
                finishActivity();
                break;
            case R.id.tv_send_code://发送验证码
                requestCode();
                break;
            case R.id.tv_reset_psd://修改密码
                changePsd();
                break;
        }
    }


    /**
     * 发送验证码
     */
    private void requestCode() {
        // Checks run in order and stop at the first failure: empty first, then an exact length of
        // 11. For example, "1380013800" (10 characters) gets the length toast. Only the length is
        // checked, not that the characters are digits.
        String account = mEtInputAccount.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showShort("请输入手机号");
        } else if (account.length() != 11) {
            ToastUtils.showShort(getResources().getString(R.string.please_put_phone_length));
        } else {
            RequestParams params = new RequestParams(ApiConstanse.server("https://api-server.example//app/LoginController/sendSms"));
            params.addParameter("phone", account);
            // The type sent is always "change_password", whatever label set FROM_TYPE chose.
            params.addParameter("type", "change_password");
            HttpUtils.getInstance().postMethodNormal(params, new CommonCallBack<String>() {

                @Override
                public void requestSuccess(String result) {
                    // The first countdown tick is queued before the body is parsed and regardless
                    // of the server's code field, so any reply delivered to requestSuccess starts
                    // the countdown.
                    mHandler.sendEmptyMessageDelayed(0, 1 * 1000);
                    Gson gson = new Gson();
                    CommonOutputBean outputBean = gson.fromJson(result, CommonOutputBean.class);
                    // Shows the server's msg whether or not it reports success.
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
    }



    /**
     * 修改密码
     */
    private void changePsd() {
        String account = mEtInputAccount.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showShort(getResources().getString(R.string.login_input_phone_error));
        } else {

            String code = mEtInputCode.getText().toString();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showShort(getResources().getString(R.string.code_cannot_empty));
            } else {

                String password = mEtInputPassword.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showShort(getResources().getString(R.string.password_cannot_empty));
                } else {
                    // Length is measured on the trimmed text, but the untrimmed password is sent:
                    // " abc123 " counts as 6 and passes, while "  abcd  " counts as 4 and is
                    // rejected. The allowed range is 6 to 10 inclusive.
                    int len = mEtInputPassword.getText().toString().trim().length();
                    if (len < 6) {
                        ToastUtils.showLong("密码不小于6位");
                    } else if (len > 10) {
                        ToastUtils.showLong("密码不大于10位");
                    } else {

                        RequestParams params = new RequestParams(ApiConstanse.server("https://api-server.example//app/LoginController/passwordForget"));
                        params.addParameter("phone", account);
                        // newpassword is sent exactly as typed, including any leading or trailing
                        // spaces.
                        params.addParameter("newpassword", password);
                        params.addParameter("code", code);
                        HttpUtils.getInstance().postMethodNormal(params, new CommonCallBack<String>() {

                            @Override
                            public void requestSuccess(String result) {
                                Log.i("DevTrace", "onSuccess = " + result);
                                Gson gson = new Gson();
                                CommonOutputBean outputBean = gson.fromJson(result, CommonOutputBean.class);
                                // Only a response code equal to HttpUtils.SUCCESS triggers logout;
                                // the toast below is shown for every parsed reply.
                                if (outputBean.getCode() == HttpUtils.SUCCESS) {
                                    loginOut();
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
                }
            }
        }
    }


    /**
     * 退出登录
     */
    private void loginOut() {
        // Called only after a successful password change. On an error or a non-success reply
        // nothing is cleared and the user stays on this screen.
        RequestParams params = new RequestParams(ApiConstanse.server("https://api-server.example//app/LoginController/loginOut"));
        HttpUtils.getInstance().postMethodNormal(params, new CommonCallBack<String>() {
            @Override
            public void requestSuccess(String result) {
                Gson gson = new Gson();
                CommonOutputBean outputBean = gson.fromJson(result, CommonOutputBean.class);
                // Activities are closed and both preference stores cleared before LoginActivity
                // starts, so the login screen opens after the old stack and stored values are
                // gone.
                if (outputBean.getCode() == HttpUtils.SUCCESS) {
                    RetrofitHelper.isNeed = false;
                    ActivityUtils.removeAllActivity();
                    SPUtils.clearAll();
                    PreferencesUtils.clearSharedPreference(ForgetPasswordActivity.this);
                    startActivity(ForgetPasswordActivity.this, LoginActivity.class);
                }
            }

            // Errors are ignored here, so the password-change toast is the only feedback when
            // logout fails.
            @Override
            public void requestError(String errorMsg) {

            }

            @Override
            public void requestFinished() {

            }
        });
    }



    //获取客服电话
    private void getTelPhone() {
        CommonInputBean inputBean = new CommonInputBean();
        // Posts an empty CommonInputBean to a relative path through postMethod, unlike the other
        // requests, which build full RequestParams.
        HttpUtils.getInstance().postMethod("/app/UpgradeController/get_user_help", inputBean, new CommonCallBack<String>() {
            @Override
            public void requestSuccess(String result) {
                Gson gson = new Gson();
                TelPhoneOutputBean outputBean = gson.fromJson(result, TelPhoneOutputBean.class);
                // On a non-success code or an error, the support label keeps whatever text the
                // layout gave it.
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
     * 密码
     * */
    private void inputPasswordStyle() {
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
                // Runs after every edit, including setText("") from the delete button, so clearing
                // the field also hides its delete icon.
                mIvDelPassword.setVisibility(TextUtils.isEmpty(test)? View.GONE:View. VISIBLE);
            }
        });
    }


    /**
     * 手机号
     * */
    private void inputAccountStyle() {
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
                // Same rule for the phone field: the delete icon shows only while the field has
                // text.
                mIvDelAccount.setVisibility(TextUtils.isEmpty(test)? View.GONE:View. VISIBLE);
            }
        });
    }



    /**
     * Created on the thread that builds the activity, so ticks run on that thread's looper and may
     * touch views directly. Each message with what 0 is one second of the countdown.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://倒计时
                    // Drops any other queued tick first, so if requestCode succeeds again
                    // mid-countdown the two chains merge into one instead of counting down twice
                    // as fast.
                    mHandler.removeMessages(0);
                    countDown--;
                    mTvSendCode.setText(countDown+"秒");
                    // Starting from 60, the first tick shows 59 and disables the button. The
                    // sixtieth tick reaches 0, restores the label, re-enables clicks and queues
                    // nothing, which ends the chain.
                    if (countDown == 0) {
                        countDown = 60;
                        mTvSendCode.setText("获取验证码");
                        mTvSendCode.setClickable(true);
                    } else {
                        mTvSendCode.setClickable(false);
                        mHandler.sendEmptyMessageDelayed(0,1*1000);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending ticks so the Handler stops touching the views of a destroyed activity;
        // network callbacks already in flight are not cancelled here.
        mHandler.removeCallbacksAndMessages(null);
    }
}
