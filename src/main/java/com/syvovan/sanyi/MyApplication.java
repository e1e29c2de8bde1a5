/*
 * Sets up the process and holds state shared across pages. onCreate stores the instance for
 * getApplication(), initialises xUtils, logging, the WeChat API, the chat client, push and the
 * file downloader, then registers lifecycle callbacks that count started activities. The static
 * emoji map is filled once when the class loads, before any instance exists. The other fields are
 * plain public state that pages read and write directly.
 */
package com.syvovan.sanyi;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.liulishuo.filedownloader.FileDownloader;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.syvovan.sanyi.yds.https.entity.LoginOutputBean;
import com.syvovan.sanyi.yds.utils.XActivityStack;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import org.xutils.x;

/**
 * 应用入口：初始化 xUtils、日志、微信、环信与极光推送，并保存全局的登录状态与统计数据
 */
public class MyApplication extends Application {

    /**
     * 微信开放平台的 AppID
     */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    private static MyApplication sApplication;

    /**
     * 当前登录用户的信息（HomeActivity 从保存的登录结果中读出）
     */
    public static LoginOutputBean.DataBean mUserInfo;

    /**
     * 直播聊天的表情：表情图片名（ee_01 … ee_35，对应 drawable）→ 消息里传输的表情文字。
     * 发送时把输入框里的图片名换成文字，显示时再把文字换回图片名。ee_36 是删除键，不在表中。
     */
    public static Map<String, String> mEmojiMap = new LinkedHashMap<>();

    static {
        // Entry i of this array, counting from 1, becomes the value for key ee_0i or ee_i, so the
        // order must match the drawable numbering.
        String[] texts = {"[):]", "[:D]", "[;)]", "[:-o]", "[:p]", "[(H)]", "[:@]", "[:s]", "[:$]",
                "[:(]", "[:'(]", "[:|]", "[(a)]", "[8o|]", "[8-|]", "[+o(]", "[<o)]", "[|-)]",
                "[*-)]", "[:-#]", "[:-*]", "[^o)]", "[8-)]", "[(|)]", "[(u)]", "[(S)]", "[(*)]",
                "[(#)]", "[(R)]", "[({)]", "[(})]", "[(k)]", "[(F)]", "[(W)]", "[(D)]"};
        for (int i = 1; i <= texts.length; i++) {
            // Single digits get a zero pad: i = 7 gives key ee_07 with texts[6], and i = 35 gives
            // ee_35 with texts[34]. LinkedHashMap keeps this numeric order when iterated.
            mEmojiMap.put(i < 10 ? "ee_0" + i : "ee_" + i, texts[i - 1]);
        }
    }

    /**
     * 已经提示过登录失效（避免多个请求同时失效时重复提示）
     */
    public boolean isUserLogout;

    /**
     * 启动后首页还没有任何操作；首页有操作时置为 false
     */
    public boolean noOperation = true;

    /**
     * 登录时间（秒）
     */
    public long onLineTime;

    public IWXAPI wxapi;

    /**
     * 待上传的发现详情页停留记录（JSON 字符串）
     */
    public List<String> mUploadDetailList = new ArrayList<>();

    /**
     * 处于前台（已 start 未 stop）的页面数
     */
    private int mActivityCount;

    /**
     * Returns null until onCreate has run, because the field is assigned only there.
     */
    public static MyApplication getApplication() {
        return sApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
        x.Ext.init(this);
        Logger.addLogAdapter(new AndroidLogAdapter());

        wxapi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        wxapi.registerApp(WX_APP_ID);

        EMClient.getInstance().init(this, new EMOptions());

        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        FileDownloader.setup(this);

        // 从启动起记下打开的页面，退出登录时才能全部关闭
        XActivityStack.getInstance();

        // The count rises in onStart and falls in onStop. During a switch between pages the next
        // page starts before the previous one stops, so the count stays above zero while any page
        // is visible.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                mActivityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                mActivityCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * 当前处于前台的页面数，0 表示应用在后台
     */
    public int getActivityCount() {
        return mActivityCount;
    }
}
