/*
 * Hosts the app's main screen: four tab fragments share one frame and are swapped by the bottom
 * bar, with each switch done in a single fragment transaction. Around that it gathers usage data:
 * a handler ticks every 10 seconds to count online seconds, tab and open counts go into a stored
 * operation log, and onResume uploads that log while onCreate uploads the online seconds left from
 * the last run. When the network returns, study records and tracking points that failed to upload
 * earlier are resent one at a time from the local database. It also opens deep links and push
 * payloads, and asks the presenter for a version check, which leads to an advertisement dialog
 * when no update is offered.
 */
package com.syvovan.sanyi.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.syvovan.sanyi.MyApplication;
import com.syvovan.sanyi.R;
import com.syvovan.sanyi.base.BaseActivity;
import com.syvovan.sanyi.bean.AdvertisementBean;
import com.syvovan.sanyi.bean.BaseBean;
import com.syvovan.sanyi.bean.DetailEvent;
import com.syvovan.sanyi.bean.FindListUploadBean;
import com.syvovan.sanyi.bean.HomeEvent;
import com.syvovan.sanyi.bean.OnLineTimeBean;
import com.syvovan.sanyi.bean.OperationLogBean;
import com.syvovan.sanyi.bean.SetUpdateBean;
import com.syvovan.sanyi.bean.StudyLogBean;
import com.syvovan.sanyi.contract.HomeContract;
import com.syvovan.sanyi.event.BroadCast;
import com.syvovan.sanyi.event.MsgCallback;
import com.syvovan.sanyi.httpTools.ISubscriber;
import com.syvovan.sanyi.httpTools.ObservableHelper;
import com.syvovan.sanyi.httpTools.RetrofitHelper;
import com.syvovan.sanyi.httpTools.api.ApiConstanse;
import com.syvovan.sanyi.jpush.JpushInfoBean;
import com.syvovan.sanyi.presenter.HomePresenter;
import com.syvovan.sanyi.ui.course.activity.CourseDetailActivity;
import com.syvovan.sanyi.ui.course.fragment.CourseFragment;
import com.syvovan.sanyi.ui.home.fragment.IndexFragment;
import com.syvovan.sanyi.ui.person.activity.NewsDetailsActivity;
import com.syvovan.sanyi.ui.person.fragment.PersonFragment;
import com.syvovan.sanyi.utils.ActivityUtils;
import com.syvovan.sanyi.utils.DateTimeUtil;
import com.syvovan.sanyi.utils.DateTimeUtils;
import com.syvovan.sanyi.utils.DialogUtils;
import com.syvovan.sanyi.utils.IntentUtils;
import com.syvovan.sanyi.utils.JsonUtils;
import com.syvovan.sanyi.utils.SPUtils;
import com.syvovan.sanyi.utils.ToastUtils;
import com.syvovan.sanyi.view.BottomBarItem;
import com.syvovan.sanyi.view.BottomBarLayout;
import com.syvovan.sanyi.yds.activity.LiveFragment;
import com.syvovan.sanyi.yds.activity.function.mine.setting.LoginActivity;
import com.syvovan.sanyi.yds.https.CommonCallBack;
import com.syvovan.sanyi.yds.https.HttpUtils;
import com.syvovan.sanyi.yds.https.db.DbManagers;
import com.syvovan.sanyi.yds.https.db.entity.FillingPointInfo;
import com.syvovan.sanyi.yds.https.db.entity.StudyTimeInfo;
import com.syvovan.sanyi.yds.https.entity.CommonInputBean;
import com.syvovan.sanyi.yds.https.entity.CourseFindLogInputBean;
import com.syvovan.sanyi.yds.https.entity.FillingPointInputBean;
import com.syvovan.sanyi.yds.https.entity.LoginOutputBean;
import com.syvovan.sanyi.yds.https.entity.UploadStudyInputBean;
import com.syvovan.sanyi.yds.update.UpdateBean;
import com.syvovan.sanyi.yds.update.UpdateVersion;
import com.syvovan.sanyi.yds.utils.FillingPointUtil;
import com.syvovan.sanyi.yds.utils.GlideUtil;
import com.syvovan.sanyi.yds.utils.NetworkReceiver;
import com.syvovan.sanyi.yds.utils.PreferencesOnlineTime;
import com.syvovan.sanyi.yds.utils.PreferencesUtils;
import com.syvovan.sanyi.yds.utils.SimonLog;
import com.syvovan.sanyi.yds.utils.UnzipFromAssets;
import com.syvovan.sanyi.yds.webview.ShareActivity;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述:首页
 */

public class HomeActivity extends BaseActivity<HomePresenter> implements
        BottomBarLayout.OnItemSelectedListener,
        HomeContract.HomeView {

    /**
     * These views are filled by ButterKnife.bind(this) in onCreate, so code that touches them must
     * run after that call.
     */
    @BindView(R.id.framelayout)
    FrameLayout mFramelayout;
    @BindView(R.id.home_bar)
    BottomBarItem mHomeBar;
    @BindView(R.id.course_bar)
    BottomBarItem mCourseBar;
    @BindView(R.id.find_bar)
    BottomBarItem mFindBar;
    @BindView(R.id.person_bar)
    BottomBarItem mPersonBar;
    @BindView(R.id.bottom_layout)
    BottomBarLayout mBottomLayout;
    /**
     * Each tab selection creates a new transaction in onItemSelected. hintFragment and
     * switchFragment add their operations to it, and it is committed once at the end.
     */
    FragmentTransaction transaction;
    FragmentManager mFragmentManager;
    /**
     * The tab fragments are created the first time their tab is selected and then kept, so
     * hintFragment can hide whichever ones exist.
     */
    IndexFragment mIndexFragment;
    CourseFragment mCourseFragment;
    PersonFragment mPersonFragment;
    LiveFragment mLiveFragment;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void createdPresenter() {
        // The presenter is attached to this activity so that its results, such as updateMsg and
        // setAdvertisement, come back here.
        mPresenter = new HomePresenter();
        mPresenter.attachView(this);
    }

    @Override
    public void showToast(String string) {
        ToastUtils.showShort(string);
    }

    @Override
    public void createdYouMeng() {

    }

    @Override
    public void createdRongyun() {

    }



    @Override
    public void saveBottomLayoutStatus() {

    }

    /**
     * Only queues operations on the given transaction; the caller commits it. A fragment is added
     * only when it is not yet added and no fragment with the same tag exists; otherwise it is
     * shown if it is hidden. A null manager does nothing, and exceptions are logged and swallowed.
     */
    @Override
    public void switchFragment(FragmentManager manager, FragmentTransaction transaction, Fragment fragment, int id, String tag) {
        if (manager != null) {
            try {
                // Checking the tag as well as isAdded keeps a second fragment from being added
                // under the same tag; in that case only the show branch is tried.
                if (!fragment.isAdded() && manager.findFragmentByTag(tag) == null) {
                    transaction.add(id, fragment, tag);
                } else {
                    if (fragment.isHidden()) {
                        transaction.show(fragment);
                    }
                }
            } catch (Exception e) {
                Log.e("DevLog","switchFragment = " + e.getMessage());
            }
        }
    }

    /**
     * Hides each tab fragment that exists, is visible and is not the one about to be shown.
     * Passing the target fragment stops it from being hidden and shown again in the same
     * transaction.
     */
    @Override
    public void hintFragment(FragmentTransaction transaction, Fragment showFram) {
        if (mIndexFragment != null && !mIndexFragment.isHidden() && mIndexFragment != showFram)
            transaction.hide(mIndexFragment);
        if (mCourseFragment != null && !mCourseFragment.isHidden() && mCourseFragment != showFram) {
            transaction.hide(mCourseFragment);
        }
        if (mLiveFragment != null && !mLiveFragment.isHidden() && mLiveFragment != showFram) {
            transaction.hide(mLiveFragment);
            // Closes the current discover-tab span and adds it to the running total in seconds.
            // For example, with base 1000, now 1090 and a previous total of 30, the new total is
            // 120, stored as "120" under findlistTime.
            find_list_time = find_list_time + System.currentTimeMillis() / 1000 - find_base_time;
            SPUtils.saveString("findlistTime",String.valueOf(find_list_time));
        }
        if (mPersonFragment != null && !mPersonFragment.isHidden() && mPersonFragment != showFram) {
            transaction.hide(mPersonFragment);
        }
    }

    /**
     * Stays true for 2 seconds after the first back press; a second press in that window closes
     * every activity.
     */
    private boolean isExit = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        // Every key returns false without calling super.onKeyDown, so what back does is decided by
        // exit().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
        }

        return false;
    }

    /**
     * On the first press this shows a toast and schedules a Timer that clears isExit after 2000 ms
     * on the Timer's own thread. Each first press creates a new Timer. A second press before it
     * fires calls ActivityUtils.removeAllActivity().
     */
    private void exit() {
        if (!isExit) {
            isExit = true;
            ToastUtils.showShort("再按一次退出程序");
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            ActivityUtils.removeAllActivity();
        }
    }

    @Override
    public void imLoginStatus(boolean b) {

    }

    @Override
    public void setCharBarNum(String num) {

    }

    @Override
    public void jianceUpdate(String version, String listUrl) {

    }

    @Override
    public void jumpRain(boolean isRefresh, String top, String circle) {

    }

    /**
     * Only the first advertisement in the list is shown; a null or empty list shows nothing.
     */
    @Override
    public void setAdvertisement(List<AdvertisementBean.DataBean> data) {
        if (data != null && !data.isEmpty()) {
            AdvertisementBean.DataBean msgBean = data.get(0);
            advertisementDialog(msgBean);
        }
    }

    private void createdJiguang() {

    }

    /**
     * Keeps the screen on, lets the window show over the lock screen and dismisses the keyguard.
     * The item listener is set before setCurrentItem(0), so selecting the first tab goes through
     * onItemSelected. The presenter then starts both update requests.
     */
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        SharedPreferences preferences = getSharedPreferences("home", Context.MODE_PRIVATE);
        boolean first = preferences.getBoolean("first", false);
        if (!first) {
        }
        mFragmentManager = getSupportFragmentManager();
        mBottomLayout.setOnItemSelectedListener(this);
        mBottomLayout.setCurrentItem(0);

        createdJiguang();
        createdRongyun();
        mPresenter.requestUpDate();


        // A push alias is registered only when a login token is stored; the alias is the stored
        // user id.
        if (!TextUtils.isEmpty(PreferencesUtils.getString("TOKEN"))) {

            Log.i("DevLog", "TOKEN is set");
            JPushInterface.setAlias(this, "" + PreferencesUtils.getString("USER_ID"), new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {

                }
            });
        }

        //升级
        mPresenter.update();

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void dismissBottomBg(String DISMISS_HOME_BOTTOM) {

    }

    private NetworkReceiver mNetWorkReceiver;

    /**
     * Sets up the parts that live for the whole activity: the connectivity receiver, the broadcast
     * and EventBus listeners, the view binding, the open counter, the launch deep link, the upload
     * of leftover online time, the 10-second ticker and the unpacking of the emoji assets.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册网络监听
        mNetWorkReceiver = new NetworkReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(mNetWorkReceiver, mFilter);
        mNetWorkReceiver.setOnNetConnectListener(new NetworkReceiver.OnNetConnectListener() {
            @Override
            public void onNetConnect() {
                // On reconnect, each queue drains itself recursively. Other components learn the
                // network state from the "net_connecting" and "net_disconnecting" broadcasts.
                Log.i("DevLog", "网络连接成功");

                //恢复网络连接上传失败的学习时长
                uploadFailStudyInfo();
                //上传失败的埋点
                uploadFillingPointInfo();
                BroadCast.getInstance().sendEmptyMsg("net_connecting");
            }

            @Override
            public void onNetDisConnect() {
                ToastUtils.showLong("网络已断开连接");
                BroadCast.getInstance().sendEmptyMsg("net_disconnecting");
            }
        });
        PreferencesUtils.putBoolean("INVITATION", true);
        // Clears the application-wide logout flag each time this screen is created.
        MyApplication.getApplication().isUserLogout = false;
        initBroadcast();
        ButterKnife.bind(this);

        // EventBus throws if the same subscriber is registered twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //保存app打开次数
        saveOpenNum();

        activityIntent(getIntent());
        String user_id = PreferencesUtils.getString("USER_ID");
        if (!TextUtils.isEmpty(user_id)) {
            // The ticker stores the online seconds per user id, and they are cleared after a
            // successful upload, so a value here is time the previous run did not upload. For
            // example, a stored 120 is sent as online time and as an "appTime" point of "120". A
            // stored 0 skips the online-time upload, but the point is still sent with "0".
            int unUploadOnlineTime = PreferencesOnlineTime.getInt(user_id, 0);
            uploadOnLineTime(unUploadOnlineTime);
            FillingPointUtil fillingPointUtil = new FillingPointUtil();
            fillingPointUtil.uploadFillingPoint("appTime", "" + unUploadOnlineTime);
        }
        //开启定时器计算时长
        mHandler.sendEmptyMessageDelayed(0, 10000);
        try {
            // The emoji folder on external storage is created if it is missing, and
            // custom_emoji.zip from the assets is unpacked into it. An IOException is only
            // printed, so startup goes on.
            String emojiPath = Environment.getExternalStorageDirectory() + "/XhsEmoticonsKeyboard/Emoticons/custom_emoji/";
            File file = new File(emojiPath);
            if (!file.exists()){
                file.mkdirs();
            }
            UnzipFromAssets.unZip(this, "custom_emoji.zip", emojiPath, true);
        }catch (IOException e){
            e.printStackTrace();
        }
    }

    /**
     * A deep link that arrives while this activity already exists is handled the same way as one
     * that started it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        activityIntent(intent);
    }

    /**
     * Only the "change_tab_to_course" flag does anything: it selects bottom item 1, the course
     * tab. Every other flag, and the bundle variant, is ignored.
     */
    private void initBroadcast() {

        BroadCast.getInstance().receiveMsg(new MsgCallback() {
            @Override
            public void receiveMsg(String flag) {

                switch (flag) {
                    case "change_tab_to_course":
                        Log.i("DevLog","bbbbbbbbb");
                        mBottomLayout.setCurrentItem(1);
                        break;
                    case "":
                        break;


                }


            }

            @Override
            public void receiveMsg(String flag, Bundle bundle) {

            }
        });


    }


    /**
     * Sends only the oldest stored study record. After a successful upload it deletes that row by
     * id, waits one second and calls itself again, so the queue empties one record at a time. An
     * error stops the chain, and the remaining rows wait for the next reconnect.
     */
    private void uploadFailStudyInfo() {

        List<StudyTimeInfo> studyTimeInfos = DbManagers.getInstance().queryStudyTimeInfo();

        if (studyTimeInfos != null && !studyTimeInfos.isEmpty()) {

            long id = studyTimeInfos.get(0).getId();
            String studyInfo = studyTimeInfos.get(0).getStudyInfo();
            // The stored string is the JSON form of the upload request, so it is turned back into
            // the request bean unchanged.
            UploadStudyInputBean uploadStudyInputBean = new Gson().fromJson(studyInfo, UploadStudyInputBean.class);

            HttpUtils.getInstance().postMethod("/app/MeController/heartbeat_timer", uploadStudyInputBean, new CommonCallBack<String>() {
                @Override
                public void requestSuccess(String data) {

                    DbManagers.getInstance().delStudyTimeInfo(id);


                    try {
                        Thread.sleep(1000);
                        uploadFailStudyInfo();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void requestError(String errorMsg) {
                    Log.i("DevLog", "uploadFailStudyInfo requestError = " + errorMsg);
                }

                @Override
                public void requestFinished() {

                }
            });


        }
    }


    /**
     * Uses the same one-at-a-time drain as uploadFailStudyInfo, for stored tracking points. Only
     * the event and action_id of each row are sent, and errors end the chain silently.
     */
    private void uploadFillingPointInfo() {

        List<FillingPointInfo> fillingPointInfos = DbManagers.getInstance().queryFillingPointInfo();

        if (fillingPointInfos != null && !fillingPointInfos.isEmpty()) {
            FillingPointInfo fillingPointInfo = fillingPointInfos.get(0);
            long id = fillingPointInfo.getId();

            FillingPointInputBean inputBean = new FillingPointInputBean();
            inputBean.setEvent(fillingPointInfo.getEvent());
            inputBean.setAction_id(fillingPointInfo.getAction_id());

            HttpUtils.getInstance().postMethod("/app/EventTracking/index", inputBean, new CommonCallBack<String>() {
                @Override
                public void requestSuccess(String data) {

                    DbManagers.getInstance().delFillingPointInfo(id);

                    try {
                        Thread.sleep(1000);
                        uploadFillingPointInfo();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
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
    }

    private void activityIntent(Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                String token = PreferencesUtils.getString("TOKEN");
                String title = uri.getQueryParameter("title");
                String url = uri.getQueryParameter("url");
                String type = uri.getQueryParameter("type");
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                // The type stored in the bundle is the fixed value "ACTIVITY", not the query's
                // type parameter.
                bundle.putString("type", "ACTIVITY");
                // The login token goes only to the app's own server; other hosts get the link as it is.
                boolean ownServer = Uri.parse(ApiConstanse.BASE_URL).getHost().equalsIgnoreCase(Uri.parse("https://" + url).getHost());
                bundle.putString("url", ownServer ? "https://" + url + "&token=" + token : "https://" + url);
                IntentUtils.startActivity(this, ShareActivity.class, bundle);

            }
        }
    }

    /**
     * Removing every handler message stops the online-time ticker and any pending uploadLog call
     * before the activity goes away. The "appOut" point is sent before super.onDestroy.
     */
    @Override
    protected void onDestroy() {

        unregisterReceiver(mNetWorkReceiver);
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
        FillingPointUtil fillingPointUtil = new FillingPointUtil();
        fillingPointUtil.uploadFillingPoint("appOut", "0");
        super.onDestroy();
    }


    /**
     * Each selection hides the other tab fragments, creates the target if it does not exist yet,
     * adds or shows it, and records a tracking point. commitAllowingStateLoss lets a selection
     * made after the state has been saved go through without throwing, at the risk of that state
     * being lost.
     */
    @Override
    public void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition) {
        transaction = mFragmentManager.beginTransaction();
        FillingPointUtil fillingPointUtil = new FillingPointUtil();
        // The case is chosen by the selected item's view id, not by the position arguments.
        switch (bottomBarItem.getId()) {

            case R.id.home_bar:
                hintFragment(transaction, mIndexFragment);
                if (mIndexFragment == null) {
                    mIndexFragment = IndexFragment.newInstance();
                }
                switchFragment(mFragmentManager, transaction, mIndexFragment, R.id.framelayout, IndexFragment.class.toString());
                fillingPointUtil.uploadFillingPoint("buttonTab1", "0");
                break;
            case R.id.course_bar:
                hintFragment(transaction, mCourseFragment);
                if (mCourseFragment == null) {
                    mCourseFragment = CourseFragment.newInstance();
                }
                switchFragment(mFragmentManager, transaction, mCourseFragment, R.id.framelayout, CourseFragment.class.toString());
                // The course, discover and mine tabs each add an operation-log entry; the home tab
                // only sends its tracking point.
                saveHomeOperationNum("course");
                fillingPointUtil.uploadFillingPoint("buttonTab2", "0");
                break;
            case R.id.find_bar:

                CourseFindLogInputBean courseFindLogInputBean = new CourseFindLogInputBean();
                // The uid is 0 when no user id is stored. Otherwise it is parsed as an int, which
                // throws NumberFormatException for a non-numeric id.
                courseFindLogInputBean.setUid(TextUtils.isEmpty(PreferencesUtils.getString("USER_ID")) ? 0 : Integer.parseInt(PreferencesUtils.getString("USER_ID")));
                courseFindLogInputBean.setType("find");
                courseFindLogInputBean.setAction_type("open");
                courseFindLogInputBean.setPro_id("0");
                // The creation time is the current time in seconds: milliseconds divided by 1000.
                courseFindLogInputBean.setCreatetime(DateTimeUtil.convertDateToMsec(DateTimeUtil.getCurrentTime()) / 1000);
                String courFindLog = new Gson().toJson(courseFindLogInputBean);
                CommonInputBean commonInputBean = new CommonInputBean();
                commonInputBean.type = "android";
                commonInputBean.course_find_log = courFindLog;
                // Starts a new discover-tab span before hintFragment runs. If the discover tab is
                // selected again while it is showing, hintFragment skips it, so nothing is added
                // to the total and only the start is reset.
                find_base_time = System.currentTimeMillis() / 1000;
                hintFragment(transaction, mLiveFragment);
                if (mLiveFragment == null) {
                    mLiveFragment = new LiveFragment();
                }
                switchFragment(mFragmentManager, transaction, mLiveFragment, R.id.framelayout, LiveFragment.class.toString());
                SharedPreferences preferences = getSharedPreferences("find", Context.MODE_PRIVATE);
                boolean first = preferences.getBoolean("first", false);
                if (!first) {
                }
                saveHomeOperationNum("discover");
                fillingPointUtil.uploadFillingPoint("buttonTab3", "0");
                break;
            case R.id.person_bar:
                hintFragment(transaction, mPersonFragment);
                if (mPersonFragment == null) {
                    mPersonFragment = PersonFragment.newInstance();
                }
                switchFragment(mFragmentManager, transaction, mPersonFragment, R.id.framelayout, PersonFragment.class.toString());
                saveHomeOperationNum("mine");
                fillingPointUtil.uploadFillingPoint("buttonTab4", "0");
                break;
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void LoadCompleted(boolean isUpLoad) {

    }

    @Override
    public void onError(String msg, int code) {

    }

    @Override
    public <D> void onSuccess(D data) {

    }

    @Override
    public void showEmpty() {

    }

    /**
     * Ties each upload's Rx stream to this activity's lifecycle through RxLifecycle, so
     * subscriptions end with the activity.
     */
    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        return this.bindToLifecycle();
    }

    /**
     * Whenever the callback code is 6002, the same tags are sent again after 10000 ms; there is no
     * retry limit. Any other code ends the attempt.
     */
    private void setTags(final Set<String> tags) {
        JPushInterface.setTags(MyApplication.getApplication(), tags, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                if (i == 6002) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setTags(tags);
                        }
                    }, 10000);
                }
            }
        });
    }

    private void setAlias(final String user_id) {
        // The alias with sequence 1 is deleted before the new one is set. The retry on code 6002
        // works the same way as in setTags.
        JPushInterface.deleteAlias(MyApplication.getApplication(), 1);
        JPushInterface.setAlias(MyApplication.getApplication(), user_id, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                if (i == 6002) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setAlias(user_id);
                        }
                    }, 10000);
                }
            }
        });
    }



    /**
     * No thread mode is given, so this runs on the thread that posted the event. Type 4 shows the
     * red dots on the fragments that exist, 1 uploads the operation log, 2 uploads a study record,
     * and 3 opens a push payload.
     */
    @Subscribe
    public void onHomeEvent(HomeEvent event) {

        if (event.eventType == 4) {

            if (mIndexFragment != null) {
                mIndexFragment.showRedPoint();
            }
            if (mPersonFragment != null) {
                mPersonFragment.showRedPoint();
            }

        } else if (event.eventType == 1) {
            //上传日志接口
            uploadLog();
        } else if (event.eventType == 2) {
            //上传学习时间接口
            uploadStudyInfo(event.studyLog);

        } else if (event.eventType == 3) {
            Log.e("~~~~", event.jpush);
            if (!TextUtils.isEmpty(event.jpush)) {
                // Push type "text" or "app_text" opens news details with the id and type, "course"
                // opens course details, and "rain" asks the presenter for rain info. Any other
                // type does nothing.
                JpushInfoBean pushinfo = JsonUtils.json2Class(event.jpush, JpushInfoBean.class);
                if ("text".equals(pushinfo.getType()) || "app_text".equals(pushinfo.getType())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", pushinfo.getExtra().getId());
                    bundle.putString("type", pushinfo.getType());
                    IntentUtils.startActivity(mContext, NewsDetailsActivity.class, bundle);
                } else if ("course".equals(pushinfo.getType())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("course_id", pushinfo.getExtra().getId());
                    IntentUtils.startActivity(mContext, CourseDetailActivity.class, bundle);
                } else if ("rain".equals(pushinfo.getType())) {
                    mPresenter.getRainInfo(pushinfo.getExtra().getId());
                }
            }


        }
    }

    /**
     * Uploads a record only if it has a course id and a task id and a time of at most 12*60*60 =
     * 43200 seconds. is_uploading is set before subscribing and cleared in success or error, so
     * uploadLog does nothing while this request is running.
     */
    private void uploadStudyInfo(StudyLogBean studyLogBean) {
        Log.e("DevLog", "uploadStudyInfo = " + studyLogBean.course_id + "  " + studyLogBean.time);
        if (!TextUtils.isEmpty(studyLogBean.course_id) && !TextUtils.isEmpty(studyLogBean.task_id) &&studyLogBean.time<=12*60*60) {
            ISubscriber<BaseBean> iSubscriber = new ISubscriber<BaseBean>() {
                @Override
                public void code200(BaseBean baseBean) {
                    // On code 200, DetailEvent and the "study_upload_success" broadcast let other
                    // screens refresh their study progress.
                    EventBus.getDefault().post(new DetailEvent());
                    BroadCast.getInstance().sendEmptyMsg("study_upload_success");

                    Log.e("DevLog", "课件学习记录上传成功");
                }

                @Override
                public void code300(BaseBean baseBean) {

                }

                @Override
                public void success(BaseBean baseBean) {
                    is_uploading = false;
                }

                @Override
                public void error(String e, int code) {
                    is_uploading = false;
                }
            };
            is_uploading = true;
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().uploadStudyInfo(studyLogBean.course_id, studyLogBean.task_id, studyLogBean.time, studyLogBean.userid), bindAutoDispose()).subscribe(iSubscriber);

        }

    }

    /**
     * Shared by uploadStudyInfo and uploadLog, so only one upload that sets it runs at a time.
     */
    boolean is_uploading = false;

    /**
     * Builds one request from the stored operation log, the discover-tab time and the detail-page
     * entries kept in the application. The code treats the string "null" as an absent list.
     */
    private void uploadLog() {
        if (!is_uploading) {
            OperationLogBean bean = SPUtils.getUserLog();
            String homeOperationNum = JsonUtils.x2json(bean.getHomeOperationNum());
            String openClocks = JsonUtils.x2json(bean.getOpenClocks());
            String openNum = JsonUtils.x2json(bean.getOpenNum());
            String noOperationNum = JsonUtils.x2json(bean.getNoOperationNum());
            //appTime
            String appTime = JsonUtils.x2json(bean.getAppTime());

            final String type = "android";
            //发现tab页
            String listTime = SPUtils.getString("findlistTime","");
            FindListUploadBean uploadBean = new FindListUploadBean();
            uploadBean.setDay(DateTimeUtil.getCurrentYMD());
            // The discover time is sent as a one-element JSON array holding today's date, the
            // stored seconds and the user id; it is left empty when no time is stored.
            uploadBean.setTime(listTime);
            uploadBean.setUser_id(PreferencesUtils.getString("USER_ID"));
            String findlistTime = "";
            if (!TextUtils.isEmpty(listTime)) {
                 findlistTime = "[" + new Gson().toJson(uploadBean) + "]";
            }
            //发现详情页
            String findDetailTime = "";
            if (!MyApplication.getApplication().mUploadDetailList.isEmpty()) {
                StringBuffer sb = new StringBuffer();
                for (String temp : MyApplication.getApplication().mUploadDetailList) {
                    sb.append(temp + ",");
                }
                findDetailTime = sb.toString();
                // The detail entries are joined with commas, the last comma is cut, and brackets
                // are added. For example, "{a}" and "{b}" become "{a},{b}," and then "[{a},{b}]".
                findDetailTime = "[" + findDetailTime.substring(0, findDetailTime.length() - 1) + "]";
            }
            // At least one part must be non-empty, and at least one of the first five must differ
            // from "null". So if all five log lists are "null", nothing is uploaded even when
            // discover times exist.
            if ((!TextUtils.isEmpty(homeOperationNum) || !TextUtils.isEmpty(openClocks) || !TextUtils.isEmpty(openNum) || !TextUtils.isEmpty(noOperationNum) || !TextUtils.isEmpty(appTime) || !TextUtils.isEmpty(findlistTime) || !TextUtils.isEmpty(findDetailTime)) &&
                    (!"null".equals(homeOperationNum) || !"null".equals(openClocks) || !"null".equals(openNum) || !"null".equals(noOperationNum) || !"null".equals(appTime))) {
                // Absent lists are sent as empty strings, not the text "null".
                if ("null".equals(homeOperationNum)) {
                    homeOperationNum = "";
                }
                if ("null".equals(openClocks)) {
                    openClocks = "";
                }
                if ("null".equals(openNum)) {
                    openNum = "";
                }
                if ("null".equals(noOperationNum)) {
                    noOperationNum = "";
                }
                if ("null".equals(appTime)) {
                    appTime = "";
                }

                ISubscriber<BaseBean> iSubscriberUserLog = new ISubscriber<BaseBean>() {
                    @Override
                    public void code200(BaseBean baseBean) {
                        is_uploading = false;
                        SPUtils.clearUserLog();
                        SPUtils.clear("findlistTime");
                        MyApplication.getApplication().mUploadDetailList.clear();
                        find_list_time = 0;
                    }

                    @Override
                    public void code300(BaseBean baseBean) {
                        is_uploading = false;
                    }

                    @Override
                    public void success(BaseBean baseBean) {
                        is_uploading = false;
                    }

                    @Override
                    public void error(String e, int code) {
                        is_uploading = false;
                    }
                };
                ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().upLoadUserLog(homeOperationNum, openClocks, openNum, noOperationNum, appTime, type, findlistTime, findDetailTime, ""), bindAutoDispose()).subscribe(iSubscriberUserLog);

                // The flag is set after subscribe is called, and each callback above clears it.
                is_uploading = true;
            }
        }
    }

    /**
     * Stored login info is parsed on every resume. A success code fills the global user info; any
     * other code opens the login screen. uploadLog runs 2000 ms later through mHandler, so
     * onDestroy's removeCallbacksAndMessages(null) cancels it too.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String user_info = PreferencesUtils.getString("USER_INFO", "");
        if (!TextUtils.isEmpty(user_info)) {

            LoginOutputBean loginOutputBean = new Gson().fromJson(user_info, LoginOutputBean.class);
            if (loginOutputBean.getCode() == HttpUtils.SUCCESS) {
                MyApplication.mUserInfo = loginOutputBean.getData();
            }else {
                IntentUtils.startActivity(this, LoginActivity.class);
            }
        }
        FillingPointUtil fillingPointUtil = new FillingPointUtil();
        fillingPointUtil.uploadFillingPoint("appArouse", "");
        saveOpenClocks();
        checkNotify();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                uploadLog();
            }
        }, 2000);

    }

    /**
     * Shows the dialog on every resume for as long as notifications are turned off for the app.
     */
    private void checkNotify() {
        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        boolean result = manager.areNotificationsEnabled();
        if (!result) {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
            builder.setTitle("请设置");
            builder.setMessage("检测到您没有打开通知权限，是否去打开");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    gotoNotificationSetting(HomeActivity.this);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.show();
        }
    }

    /**
     * From Lollipop on, this opens the app's notification settings. The "app_package" and
     * "app_uid" extras go along with the standard package extra. Exactly API 19 opens the
     * app-details page, and every other version, or any exception, opens the general settings
     * screen.
     */
    public static void gotoNotificationSetting(Activity activity) {
        ApplicationInfo appInfo = activity.getApplicationInfo();
        String pkg = activity.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //android 5.0以上
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, pkg);
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, uid);
                //兼容一些定制rom
                intent.putExtra("app_package", pkg);
                intent.putExtra("app_uid", uid);
                activity.startActivity(intent);

            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                //android 4.4
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + pkg));
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                activity.startActivity(intent);

            }
        } catch (Exception e) {
            //异常
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            activity.startActivity(intent);
        }
    }

    /**
     * Only runs when a user id is stored. It adds the current time from getToday19 to the first
     * open-clock entry, creating the list and the entry if needed, and sets that entry's user id
     * to the current user.
     */
    private void saveOpenClocks() {

        if (!TextUtils.isEmpty(PreferencesUtils.getString("USER_ID"))) {
            OperationLogBean log = SPUtils.getUserLog();
            if (log.getOpenClocks() == null) {
                log.setOpenClocks(new ArrayList<OperationLogBean.OpenClocksEntity>());
            }
            if (log.getOpenClocks().size() == 0) {
                OperationLogBean.OpenClocksEntity entity = new OperationLogBean.OpenClocksEntity();
                List<String> openClickList = new ArrayList<>();
                openClickList.add(DateTimeUtils.getToday19());
                entity.setOpenClocks(openClickList);
                entity.setUser_id(PreferencesUtils.getString("USER_ID"));
                log.getOpenClocks().add(entity);
            } else {
                if (log.getOpenClocks().get(0).getOpenClocks() == null) {
                    log.getOpenClocks().get(0).setOpenClocks(new ArrayList<String>());
                }
                log.getOpenClocks().get(0).getOpenClocks().add(DateTimeUtils.getToday19());
                log.getOpenClocks().get(0).setUser_id(PreferencesUtils.getString("USER_ID"));
            }
            SPUtils.saveUserLog(log);
        }
    }

    /**
     * Keeps one counter per day. An entry whose day equals getToday10 is incremented, for example
     * from 2 to 3; if none matches, a new entry starts at 1. Nothing is counted without a stored
     * user id.
     */
    private void saveOpenNum() {
        if (!TextUtils.isEmpty(PreferencesUtils.getString("USER_ID"))) {
            OperationLogBean log = SPUtils.getUserLog();
            if (log.getOpenNum() == null) {
                log.setOpenNum(new ArrayList<OperationLogBean.OpenNumEntity>());
            }
            if (log.getOpenNum().size() == 0) {
                OperationLogBean.OpenNumEntity entity = new OperationLogBean.OpenNumEntity();
                entity.setOpen_time(1);
                entity.setDay(DateTimeUtils.getToday10());
                entity.setUser_id(PreferencesUtils.getString("USER_ID"));
                log.getOpenNum().add(entity);
            } else {
                boolean saveed = false;
                for (int i = 0; i < log.getOpenNum().size(); i++) {
                    if (log.getOpenNum().get(i).getDay().equals(DateTimeUtils.getToday10())) {
                        saveed = true;
                        log.getOpenNum().get(i).setOpen_time(log.getOpenNum().get(i).getOpen_time() + 1);
                    }
                }
                if (!saveed) {
                    OperationLogBean.OpenNumEntity entity = new OperationLogBean.OpenNumEntity();
                    entity.setOpen_time(1);
                    entity.setDay(DateTimeUtils.getToday10());
                    entity.setUser_id(PreferencesUtils.getString("USER_ID"));
                    log.getOpenNum().add(entity);
                }
            }

            SPUtils.saveUserLog(log);
        }
    }

    /**
     * The application's noOperation flag is cleared even when no user is stored. Each call adds a
     * separate entry with count 1, so three course taps make three entries instead of one entry
     * with count 3.
     */
    private void saveHomeOperationNum(String type) {
        MyApplication.getApplication().noOperation = false;
        if (!TextUtils.isEmpty(PreferencesUtils.getString("USER_ID"))) {
            OperationLogBean log = SPUtils.getUserLog();
            if (log.getHomeOperationNum() == null) {
                log.setHomeOperationNum(new ArrayList<OperationLogBean.HomeOperationNumEntity>());
            }
            OperationLogBean.HomeOperationNumEntity entity = new OperationLogBean.HomeOperationNumEntity();
            entity.setHomeOperation_num(1);
            entity.setType(type);
            entity.setUser_id(PreferencesUtils.getString("USER_ID"));
            log.getHomeOperationNum().add(entity);
            SPUtils.saveUserLog(log);
        }
    }

    /**
     * Handles message 0 as the online-time ticker. Removing any queued 0 first keeps only one tick
     * pending. Time is counted only while the application reports at least one open activity and a
     * user id is stored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    mHandler.removeMessages(0);
                    if (MyApplication.getApplication().getActivityCount() != 0) {
                        String user_id = PreferencesUtils.getString("USER_ID");
                        if (TextUtils.isEmpty(user_id)) {
                            // This break exits before the rescheduling below, so with no stored
                            // user id no further ticks are queued.
                            break;
                        }
                        //app有打开的页面 且用户已登录
                        onLineNum = onLineNum + 10;
                        // The running total is saved under the user id after each tick, so seconds
                        // not yet uploaded survive a restart and are sent by onCreate.
                        PreferencesOnlineTime.putInt(user_id, onLineNum);
                        // After 30 counted ticks the total reaches 300 and is uploaded. onLineNum
                        // goes back to 0 only on code 200, so after a failure every later tick
                        // tries again, and uploadOnLineTime caps the amount at 300.
                        if (onLineNum >= 300) {
                            //单位时间上传 10秒 300
                            FillingPointUtil fillingPointUtil = new FillingPointUtil();
                            fillingPointUtil.uploadFillingPoint("appTime", "300");
                            uploadOnLineTime(onLineNum);
                        }
                    }
                    mHandler.sendEmptyMessageDelayed(0, 10000);
                    break;

            }
        }
    };

    private int onLineNum = 0;

    /**
     * A time of 0 is skipped, and larger values are capped at 300: 420 becomes 300. The time is
     * sent through the user-log endpoint as a one-element JSON array with today's date and the
     * user id, with every other field empty. On code 200 the stored value is removed and the
     * counter is reset.
     */
    private void uploadOnLineTime(int time) {
        if (time != 0) {
            if (time > 300) {
                time = 300;
            }
            final String user_id = PreferencesUtils.getString("USER_ID");
            if (!TextUtils.isEmpty(user_id)) {
                final int finalTime = time;
                ISubscriber<BaseBean> iSubscriber = new ISubscriber<BaseBean>() {
                    @Override
                    public void code200(BaseBean baseBean) {
                        Log.e("DevLog", "上传用户在线时长成功 = " + finalTime);
                        PreferencesOnlineTime.remove(HomeActivity.this, user_id);
                        onLineNum = 0;
                    }

                    @Override
                    public void code300(BaseBean baseBean) {

                    }

                    @Override
                    public void success(BaseBean baseBean) {

                    }

                    @Override
                    public void error(String e, int code) {


                    }
                };
                OnLineTimeBean onLineTimeBean = new OnLineTimeBean();
                onLineTimeBean.setDay(DateTimeUtil.getCurrentYMD());
                onLineTimeBean.setTime(time + "");
                onLineTimeBean.setUser_id(user_id);
                String onLineTimeList = "[" + new Gson().toJson(onLineTimeBean) + "]";
                ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().upLoadUserLog("", "", "", "", onLineTimeList, "android", "", "", ""), bindAutoDispose()).subscribe(iSubscriber);
            }

        }
    }

    /**
     * Total seconds spent on the discover tab since the last successful log upload; it is saved as
     * findlistTime whenever the tab is hidden.
     */
    private long find_list_time = 0;
    /**
     * Start of the current discover-tab span, in epoch seconds.
     */
    private long find_base_time = 0;

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resets the span start when the activity comes back, so a later hide of the discover tab
        // counts from the return and not from before the activity left the foreground.
        find_base_time = System.currentTimeMillis() / 1000;
    }
    /**
     * Compares the server's version number, parsed as an int, with the installed versionCode,
     * which stays 0 if the package lookup fails. When android_constraint is 1, any newer version
     * is offered. Otherwise it is offered only when android_new is 1, and the CheckVersion call
     * differs only in its last argument. When no update is offered, the presenter is asked for the
     * advertisement instead, so the ad appears only after the update check.
     */
    @Override
    public void updateMsg(SetUpdateBean dataBean) {

        // 获取packagemanager的实例
        int localVersionCode = 0;
        PackageManager packageManager = getPackageManager();
        // getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(),
                    0);
            localVersionCode = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        SimonLog.i("版本更新", dataBean.getAndroid_version() + "  " + dataBean.getAndroid_u_version() + "  " + dataBean.getAndroid_url());
        if (dataBean.getAndroid_constraint() == 1) {
            if (Integer.parseInt(dataBean.getAndroid_version()) > localVersionCode) {
                UpdateBean updateBean = new UpdateBean();
                updateBean.setTitle("版本更新");
                updateBean.setMessage(dataBean.getAndroid_content());
                updateBean.setVersionCode(Integer.parseInt(dataBean.getAndroid_version()));
                updateBean.setVersionName(dataBean.getAndroid_u_version());
                updateBean.setUrl(dataBean.getAndroid_url());
                UpdateVersion.CheckVersion(HomeActivity.this, updateBean, false, false);

            } else {
                mPresenter.advertisementDialog();
            }
        } else {
            if (Integer.parseInt(dataBean.getAndroid_version()) > localVersionCode && dataBean.getAndroid_new() == 1) {
                UpdateBean updateBean = new UpdateBean();
                updateBean.setTitle("版本更新");
                updateBean.setMessage(dataBean.getAndroid_content());
                updateBean.setVersionCode(Integer.parseInt(dataBean.getAndroid_version()));
                updateBean.setVersionName(dataBean.getAndroid_u_version());
                updateBean.setUrl(dataBean.getAndroid_url());
                UpdateVersion.CheckVersion(HomeActivity.this, updateBean, false, true);
            } else {
                mPresenter.advertisementDialog();
            }
        }
    }


    /**
     * Builds the advertisement dialog view; the dialog is created only when status is 1 and
     * is_alert is 0.
     */
    private void advertisementDialog(AdvertisementBean.DataBean msgBean) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_advertisement, null);
        ImageView iv_dialog_advertise_icon = (ImageView) view.findViewById(R.id.iv_dialog_advertise_icon);
        TextView tv_dialog_advertise_content = (TextView) view.findViewById(R.id.tv_dialog_advertise_content);
        TextView tv_dialog_advertise_into = (TextView) view.findViewById(R.id.tv_dialog_advertise_into);

        String content = msgBean.getContent();
        if (TextUtils.isEmpty(content)) {
            tv_dialog_advertise_content.setVisibility(View.GONE);
        } else {
            tv_dialog_advertise_content.setVisibility(View.VISIBLE);
            // Only the first "|" becomes a line break: "A|B|C" is shown as "A" then "B|C".
            if (content.contains("|")) {
                int i = content.indexOf("|");
                tv_dialog_advertise_content.setText(content.substring(0, i) + "\n" + content.substring(i + 1, content.length()));
            } else {
                tv_dialog_advertise_content.setText(content);
            }
        }

        tv_dialog_advertise_into.setText(msgBean.getButton_title());
        // The action button is shown when is_button is 0 and hidden for any other value.
        if (msgBean.getIs_button() == 0) {
            tv_dialog_advertise_into.setVisibility(View.VISIBLE);
        } else {
            tv_dialog_advertise_into.setVisibility(View.GONE);
        }
        GlideUtil.loadCustomRoundCornerImage(this, msgBean.getBanner_pic(), iv_dialog_advertise_icon, true, true, false, false, 15);
        tv_dialog_advertise_into.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-zero button_url_type opens the link after sending an "alertBanner" point
                // with the ad id. The dialog closes in both cases.
                if (msgBean.getButton_url_type() != 0) {
                    FillingPointUtil fillingPointUtil = new FillingPointUtil();
                    fillingPointUtil.uploadFillingPoint("alertBanner", "" + msgBean.getId());
                    Bundle bundle = new Bundle();
                    String urlX = msgBean.getUrl();
                    if (urlX.startsWith("https:")) {
                        bundle.putString("url", urlX);
                    } else if (urlX.startsWith("http:")) {
                        bundle.putString("url", urlX.replace("http", "https"));
                    } else {
                        bundle.putString("url", "https://" + urlX);
                    }
                    bundle.putString("title", msgBean.getTitle());
                    IntentUtils.startActivity(HomeActivity.this, ShareActivity.class, bundle);
                }

                DialogUtils.getInstance().exitDialog();
            }
        });
        view.findViewById(R.id.iv_dialog_advertise_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.getInstance().exitDialog();
            }
        });

        if (msgBean.getStatus() == 1&&msgBean.getIs_alert() == 0) {
            DialogUtils.getInstance().createDialog(this, view, Gravity.CENTER, 0, 0);
        }
    }
}
