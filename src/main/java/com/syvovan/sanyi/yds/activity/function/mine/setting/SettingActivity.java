/*
 * Settings screen that shows the version name and image cache size, and lets the user clear the
 * cache, check for a newer version, open the password change screen, or log out. Taps reach
 * onViewClicked through the xUtils @Event binding, which dispatches on the view id. The update
 * check posts to the upgrade endpoint, reads the JSON code, and compares the returned version
 * number with the installed versionCode before showing either an update prompt or an up-to-date
 * dialog. Logging out posts a HomeEvent, writes the logout time and online-duration statistics
 * into the locally stored OperationLogBean, then sends the logout request; the local session is
 * wiped only when the server reports success.
 */
package com.syvovan.sanyi.yds.activity.function.mine.setting;

import com.syvovan.sanyi.httpTools.api.ApiConstanse;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syvovan.sanyi.MyApplication;
import com.syvovan.sanyi.R;
import com.syvovan.sanyi.bean.HomeEvent;
import com.syvovan.sanyi.bean.OperationLogBean;
import com.syvovan.sanyi.httpTools.RetrofitHelper;
import com.syvovan.sanyi.utils.ActivityUtils;
import com.syvovan.sanyi.utils.DateTimeUtils;
import com.syvovan.sanyi.utils.GlideCacheUtil;
import com.syvovan.sanyi.utils.SPUtils;
import com.syvovan.sanyi.utils.ToastUtils;
import com.syvovan.sanyi.utils.VersionUtils;
import com.syvovan.sanyi.yds.activity.BaseActivity;
import com.syvovan.sanyi.yds.https.CommonCallBack;
import com.syvovan.sanyi.yds.https.HttpUtils;
import com.syvovan.sanyi.yds.https.entity.CommonOutputBean;
import com.syvovan.sanyi.yds.https.entity.UpdateOutputBean;
import com.syvovan.sanyi.yds.update.UpdateBean;
import com.syvovan.sanyi.yds.update.UpdateVersion;
import com.syvovan.sanyi.yds.utils.PreferencesUtils;
import com.syvovan.sanyi.yds.utils.SimonLog;
import com.kongzue.dialog.v3.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout and the annotated fields below are bound through xUtils annotations; onCreate first
 * reads the fields after super.onCreate, so the binding has to be done by then or these reads
 * fail.
 */
@ContentView(R.layout.activity_setting)
public class SettingActivity extends BaseActivity {
    @ViewInject(R.id.tv_common_title)
    TextView mTv_common_title;
    @ViewInject(R.id.tv_update)
    TextView mTvUpdate;
    /**
     * Holds the cache size text; it is set once in onCreate and afterwards only reset when the
     * cache is cleared.
     */
    @ViewInject(R.id.tv_size)
    TextView mTv_size;
    @ViewInject(R.id.tv_password)
    TextView mTvPassword;
    @ViewInject(R.id.layout_update)
    LinearLayout mLayoutUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTv_common_title.setText(this.getResources().getString(R.string.setting_title));
        // Shows the version name, while updateMsg compares the integer versionCode, so the label
        // and the update decision use different values.
        mTvUpdate.setText("版本" + VersionUtils.getVersionName());
        // The cache size is measured synchronously on the main thread while the screen is created
        // and is not measured again later.
        String cacheSize = GlideCacheUtil.getInstance().getCacheSize(SettingActivity.this);
        mTv_size.setText(cacheSize);
    }

    //检查新版本
    private void checkUpdate() {
        RequestParams params = new RequestParams(ApiConstanse.server("https://server.example//app/UpgradeController/android"));
        // The error and finished callbacks are empty, so a failed request leaves the screen
        // unchanged with no message.
        HttpUtils.getInstance().postMethodNormal(params, new CommonCallBack<String>() {
            @Override
            public void requestError(String errorMsg) {
            }

            @Override
            public void requestFinished() {
            }

            @Override
            public void requestSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // getInt throws JSONException when "code" is missing, which the catch below
                    // prints; codes other than SUCCESS and NO_DATA are ignored.
                    int code = object.getInt("code");
                    if (code == HttpUtils.SUCCESS) {
                        // The same response body is parsed a second time, now by Gson into a typed
                        // bean, so that its data part can be handed to updateMsg.
                        UpdateOutputBean outputBean = new Gson().fromJson(result, UpdateOutputBean.class);
                        updateMsg(outputBean.getData());

                    } else if (code == HttpUtils.NO_DATA) {
                        ToastUtils.showShort(object.getString("msg"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Decides between an update prompt and an up-to-date dialog by comparing the server's
     * android_version, parsed as an int, with the installed versionCode. Example: server "12" and
     * local 11 gives 12 > 11, so an UpdateBean is built; local 12 gives 12 > 12 false, so the
     * dialog is shown.
     */
    private void updateMsg(UpdateOutputBean.DataBean bean) {
        //版本更新
        int localVersionCode = 0;
        PackageManager packageManager = this.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
            localVersionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        SimonLog.i("版本更新", bean.getAndroid_version() + "  " + bean.getAndroid_u_version() + "  " + bean.getAndroid_url());

        // android_version is parsed here and again when the bean is filled, so it must be a plain
        // decimal string.
        if (Integer.parseInt(bean.getAndroid_version()) > localVersionCode) {
            UpdateBean updateBean = new UpdateBean();
            updateBean.setTitle("版本更新");
            updateBean.setMessage(bean.getAndroid_content());
            updateBean.setVersionCode(Integer.parseInt(bean.getAndroid_version()));
            updateBean.setVersionName(bean.getAndroid_u_version());
            updateBean.setUrl(bean.getAndroid_url());
            // The last argument is true exactly when android_new equals 0; the other flag is
            // always false from this screen.
            UpdateVersion.CheckVersion(this, updateBean, false, bean.getAndroid_new() == 0);
        } else {
            MessageDialog.show(this, "版本更新", "当前已是最新版本", "确定");
        }
    }


    /**
     * Only the five ids listed here reach this method; any other id falls through the switch and
     * does nothing.
     */
    @Event(value = {R.id.layout_clear, R.id.iv_common_left, R.id.layout_update, R.id.tv_password, R.id.tv_out})
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_common_left:
                finishActivity();
                break;
            case R.id.layout_clear:
                GlideCacheUtil.getInstance().clearImageAllCache(SettingActivity.this);
                ToastUtils.showShort("清除成功");
                // The label is set to a fixed zero text rather than measuring the cache again
                // after clearing.
                mTv_size.setText("0.00M");
                break;
            case R.id.layout_update:
                checkUpdate();
                break;
            case R.id.tv_password:
                Bundle bundle = new Bundle();
                bundle.putString("FROM_TYPE", "change_password");
                startActivity(this, ForgetPasswordActivity.class, bundle);
                break;
            case R.id.tv_out:
                // Order matters: saveOpenClocks and saveLiveInfo read USER_ID, which the logout
                // success callback clears, so they run before loginOut. Any exception in these
                // steps is caught here, and the steps after the one that threw, including the
                // logout request, are skipped.
                try {

                    EventBus.getDefault().post(new HomeEvent(1));
                    saveOpenClocks();
                    saveLiveInfo();
                    loginOut();
                } catch (Exception e) {

                }
                break;
        }
    }

    /**
     * 退出
     */
    private void loginOut() {
        // The request carries no parameters; which session is logged out depends on what HttpUtils
        // attaches to the request.
        RequestParams params = new RequestParams(ApiConstanse.server("https://server.example//app/LoginController/loginOut"));
        HttpUtils.getInstance().postMethodNormal(params, new CommonCallBack<String>() {
            @Override
            public void requestError(String errorMsg) {
            }

            @Override
            public void requestFinished() {
            }

            @Override
            public void requestSuccess(String result) {
                Gson gson = new Gson();
                // The whole response is mapped with Gson; only a SUCCESS code clears the session,
                // so on any other code the user stays logged in on this screen.
                CommonOutputBean outputBean = gson.fromJson(result, CommonOutputBean.class);
                if (outputBean.getCode() == HttpUtils.SUCCESS) {
                    // Both flags are set before the activities are removed, so code reacting to
                    // the removal already sees the logged-out state.
                    MyApplication.getApplication().isUserLogout = true;
                    RetrofitHelper.isNeed = false;
                    //注销
                    ActivityUtils.removeAllActivity();
                    //清除用户信息
                    SPUtils.clearAll();
                    PreferencesUtils.clearSharedPreference(SettingActivity.this);
                    // The login screen is started with this activity as context even after
                    // removeAllActivity, and this activity finishes itself last.
                    startActivity(SettingActivity.this, LoginActivity.class);
                    finishActivity();
                }
            }
        });
    }

    /**
     * 记录用户退出时间
     */
    private void saveOpenClocks() {
        // Nothing is recorded when no user id is stored.
        if (!TextUtils.isEmpty(PreferencesUtils.getString("USER_ID"))) {
            OperationLogBean bean = SPUtils.getUserLog();
            if (null == bean.getOpenClocks()) {
                bean.setOpenClocks(new ArrayList<OperationLogBean.OpenClocksEntity>());
            }
            // Only the first OpenClocksEntity is ever used. Example: an empty list gets one entity
            // holding one timestamp; each later logout appends another timestamp to that same
            // entity and overwrites its user_id with the current one.
            if (bean.getOpenClocks().size() == 0) {
                OperationLogBean.OpenClocksEntity openClocksEntity = new OperationLogBean.OpenClocksEntity();
                List<String> time = new ArrayList<>();
                time.add(DateTimeUtils.getToday19());
                openClocksEntity.setOpenClocks(time);
                openClocksEntity.setUser_id(PreferencesUtils.getString("USER_ID"));
                bean.getOpenClocks().add(openClocksEntity);
            } else {
                if (bean.getOpenClocks().get(0).getOpenClocks() == null)
                    bean.getOpenClocks().get(0).setOpenClocks(new ArrayList<String>());
                bean.getOpenClocks().get(0).getOpenClocks().add(DateTimeUtils.getToday19());
                bean.getOpenClocks().get(0).setUser_id(PreferencesUtils.getString("USER_ID"));
            }
            SPUtils.saveUserLog(bean);
        }
    }

    /**
     * 保存无操作次数和在线时长
     */
    public void saveLiveInfo() {
        // Records two things into the stored log: a no-operation entry when the application flag
        // is set, and the seconds online since onLineTime, split across yesterday and today when
        // the session crossed midnight.
        String user_id = PreferencesUtils.getString("USER_ID");
        if (!TextUtils.isEmpty(user_id)) {

            if (MyApplication.getApplication().noOperation) {
                if (!TextUtils.isEmpty(user_id)) {
                    OperationLogBean operationLogBean = SPUtils.getUserLog();
                    if (operationLogBean.getNoOperationNum() == null) {
                        operationLogBean.setNoOperationNum(new ArrayList<OperationLogBean.NoOperationNumEntity>());
                    }

                    OperationLogBean.NoOperationNumEntity noOperationNumEntity = new OperationLogBean.NoOperationNumEntity();
                    // Each call adds a new entry with a count of 1 instead of raising an existing
                    // count, so totals come from the number of entries.
                    noOperationNumEntity.setNoOperation_num(1);
                    noOperationNumEntity.setUser_id(PreferencesUtils.getString("USER_ID"));
                    operationLogBean.getNoOperationNum().add(noOperationNumEntity);
                    SPUtils.saveUserLog(operationLogBean);
                }
            }

            if (!TextUtils.isEmpty(user_id)) {
                // The log is read again after any save above, so the final save below also keeps
                // the no-operation entry added there.
                OperationLogBean operationLogBean = SPUtils.getUserLog();
                //当前时间戳
                long curr = System.currentTimeMillis() / 1000;

                //时间差
                int s = (int) (curr - MyApplication.getApplication().onLineTime);
                //当前的时间戳到今天的00:00的时间差
                int currentDay = (int) curr - DateTimeUtils.getSecondsFromDate();


                //若时间差大于当前时间戳减00:00时间戳，说明在线跨天
                if (s > currentDay) {
                    // Cross-midnight case. Example: online since 23:00 and now 01:30 gives s =
                    // 9000 and currentDay = 5400; yesterday receives 9000 - 5400 = 3600 seconds
                    // and today receives 5400.
                    boolean hasLastDayData = false;
                    boolean hasDay = false;
                    if ((null != operationLogBean.getAppTime()) && (operationLogBean.getAppTime().size() > 0)) {

                        /*********************昨天在线时长处理开始*********************/
                        for (int i = 0; i < operationLogBean.getAppTime().size(); i++) {
                            // Entries are matched by their day string, and every matching entry is
                            // updated, so duplicate entries for one day would each receive the
                            // same addition.
                            if (operationLogBean.getAppTime().get(i).getDay().equals(DateTimeUtils.getLastDay())) {

                                int noFirstDayTime = operationLogBean.getAppTime().get(i).getTime();
                                //相加
                                noFirstDayTime = noFirstDayTime + s - currentDay;

                                operationLogBean.getAppTime().get(i).setTime(noFirstDayTime);
                                hasLastDayData = true;
                            }
                        }
                        /*********************昨天在线时长处理结束*********************/


                        /*********************今天在线时长处理开始*********************/
                        for (int i = 0; i < operationLogBean.getAppTime().size(); i++) {
                            if (operationLogBean.getAppTime().get(i).getDay().equals(DateTimeUtils.getToday10())) {

                                int noFirstDayTime = operationLogBean.getAppTime().get(i).getTime();
                                //相加
                                noFirstDayTime = noFirstDayTime + currentDay;

                                operationLogBean.getAppTime().get(i).setTime(noFirstDayTime);
                                hasDay = true;
                            }
                        }
                        /*********************今天在线时长处理结束*********************/

                        //当前APP在线时长记录昨日数据合并不存在时
                        if (!hasLastDayData) {
                            OperationLogBean.AppTimeEntity yestodayObj = new OperationLogBean.AppTimeEntity();
                            yestodayObj.setTime(s - currentDay);
                            yestodayObj.setDay(DateTimeUtils.getLastDay());
                            yestodayObj.setUser_id(PreferencesUtils.getString("USER_ID"));
                            operationLogBean.getAppTime().add(yestodayObj);
                        }
                        //当前APP在线时长记录今日数据合并不存在时
                        if (!hasDay) {
                            OperationLogBean.AppTimeEntity yestodayObj1 = new OperationLogBean.AppTimeEntity();
                            yestodayObj1.setTime(currentDay);
                            yestodayObj1.setDay(DateTimeUtils.getToday10());
                            yestodayObj1.setUser_id(PreferencesUtils.getString("USER_ID"));
                            operationLogBean.getAppTime().add(yestodayObj1);
                        }

                    } else {
                        // With no stored durations, a new list is started holding one entry for
                        // yesterday's part and one for today's.
                        operationLogBean.setAppTime(new ArrayList<OperationLogBean.AppTimeEntity>());

                        OperationLogBean.AppTimeEntity yestodayObj = new OperationLogBean.AppTimeEntity();
                        yestodayObj.setTime(s - currentDay);
                        yestodayObj.setDay(DateTimeUtils.getLastDay());
                        yestodayObj.setUser_id(PreferencesUtils.getString("USER_ID"));
                        operationLogBean.getAppTime().add(yestodayObj);

                        OperationLogBean.AppTimeEntity yestodayObj1 = new OperationLogBean.AppTimeEntity();
                        yestodayObj1.setTime(currentDay);
                        yestodayObj1.setDay(DateTimeUtils.getToday10());
                        yestodayObj1.setUser_id(PreferencesUtils.getString("USER_ID"));
                        operationLogBean.getAppTime().add(yestodayObj1);
                    }

                } else {
                    // Same-day case: the whole elapsed time goes to today. Example: s = 1800 at
                    // 10:00 means currentDay = 36000 and 1800 is not greater, so 1800 seconds are
                    // added to today's entry, or a new entry is created.
                    boolean hasDay = false;
                    if ((null != operationLogBean.getAppTime()) && (operationLogBean.getAppTime().size() > 0)) {

                        /*********************今天在线时长处理开始*********************/
                        for (int i = 0; i < operationLogBean.getAppTime().size(); i++) {
                            if (operationLogBean.getAppTime().get(i).getDay().equals(DateTimeUtils.getToday10())) {

                                int noFirstDayTime = operationLogBean.getAppTime().get(i).getTime();
                                //相加
                                noFirstDayTime = noFirstDayTime + s;

                                operationLogBean.getAppTime().get(i).setTime(noFirstDayTime);
                                hasDay = true;
                            }
                        }
                        /*********************今天在线时长处理结束*********************/

                        //当前APP在线时长记录今日数据合并不存在时
                        if (!hasDay) {
                            OperationLogBean.AppTimeEntity yestodayObj1 = new OperationLogBean.AppTimeEntity();
                            yestodayObj1.setTime(s);
                            yestodayObj1.setDay(DateTimeUtils.getToday10());
                            yestodayObj1.setUser_id(PreferencesUtils.getString("USER_ID"));
                            operationLogBean.getAppTime().add(yestodayObj1);
                        }

                    } else {
                        // With no stored list, a new one is started with today's single entry.
                        operationLogBean.setAppTime(new ArrayList<OperationLogBean.AppTimeEntity>());
                        OperationLogBean.AppTimeEntity yestodayObj1 = new OperationLogBean.AppTimeEntity();
                        yestodayObj1.setTime(s);
                        yestodayObj1.setDay(DateTimeUtils.getToday10());
                        yestodayObj1.setUser_id(PreferencesUtils.getString("USER_ID"));
                        operationLogBean.getAppTime().add(yestodayObj1);
                    }
                }

                // A single save writes back every duration change made in the branches above.
                SPUtils.saveUserLog(operationLogBean);
            }
        }
    }

}
