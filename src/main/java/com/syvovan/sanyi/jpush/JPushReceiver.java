/*
 * Receives push broadcasts, logs their extras, and acts on the action string. Registration and
 * connection changes are only logged. Received messages and received notifications each post a
 * local notification that opens HomeActivity. An opened notification is read as JSON and opens a
 * course or news detail screen. Every intent first sends a "news_notification" message through
 * BroadCast, whatever its action. Any exception thrown while handling is caught and dropped,
 * including the one a null extras bundle causes, so the broadcast simply ends.
 */
package com.syvovan.sanyi.jpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.bean.HomeEvent;
import com.syvovan.sanyi.event.BroadCast;
import com.syvovan.sanyi.ui.HomeActivity;
import com.syvovan.sanyi.ui.course.activity.CourseDetailActivity;
import com.syvovan.sanyi.ui.person.activity.NewsDetailsActivity;
import com.syvovan.sanyi.yds.live.LiveAudienceActivity;
import com.syvovan.sanyi.yds.live.LiveTalkerActivity;
import com.syvovan.sanyi.yds.utils.ActivityUtils;
import com.orhanobut.logger.Logger;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 极光推送广播接收者
 */
public class JPushReceiver extends BroadcastReceiver {

    /**
     * Tag for the Logger calls; the android Log lines use "PushLog" instead.
     */
    private static final String TAG = "JIGUANG-Example";

    /**
     * The extras bundle is read once and used by every branch. With no extras, getExtras returns
     * null and printBundle throws before any branch runs.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            String messageStr = printBundle(bundle);
            Log.i("PushLog", "JPushReceiver = " + messageStr);


            // Sent before the action is checked, so it also goes out for registration, connection
            // and unhandled intents.
            BroadCast.getInstance().sendEmptyMsg("news_notification");

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                // Logged only; the registration id is not kept here.
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                // Custom messages and received notifications both go to processCustomMessage, so
                // each one posts a local notification.
                processCustomMessage(context, bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                // getInt returns 0 when the key is missing.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                processCustomMessage(context, bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                try {
                    // EXTRA must hold a JSON object string. A missing or malformed one throws
                    // JSONException, which is caught below, and no screen opens.
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Log.i("PushLog", "JPushIntejson = " + json);
                    Iterator<String> it = json.keys();

                    // Keys in a JSON object are unique, so the "type" branch runs at most once per
                    // payload; all other keys are skipped.
                    while (it.hasNext()) {
                        String myKey = it.next();


                        if (myKey.equals("type")) {
                            String type = json.optString(myKey);
                            Log.i("PushLog", "JPushInterfacetype = " + type);
                            // The nested "extra" value is itself a JSON string. optString gives ""
                            // when it is absent, and parsing that throws. For {"id":12,"url":...},
                            // id is 12. Both id and url must be present, or getInt or getString
                            // throws and nothing opens.
                            String extra = json.optString("extra");
                            Log.i("PushLog", "JPushInterfaceextra = " + extra);
                            JSONObject jsonObject = new JSONObject(extra);
                            int id = jsonObject.getInt("id");
                            String url = jsonObject.getString("url");

                            Bundle bun = new Bundle();

                            // Only the exact string "course" takes this path. Any other type, even
                            // an empty one, opens the news detail screen instead.
                            if (type.equals("course")) {
                                bun.putString("course_id", id + "");
                                Log.i("PushLog", "ActivityUtils.isForeground(context, LiveAudienceActivity.class.getName()) = " + ActivityUtils.isForeground(context, LiveAudienceActivity.class.getName()));
                                //在直播中点推送 或在直播聊天中点推送
                                if (ActivityUtils.isForeground(context, LiveAudienceActivity.class.getName()) || ActivityUtils.isForeground(context, LiveTalkerActivity.class.getName())) {
                                    // Rather than starting a screen over a live room, the course
                                    // id goes out as a "live_finish" message to whoever listens on
                                    // BroadCast.
                                    BroadCast.getInstance().sendMsg("live_finish", bun);
                                } else {
                                    Intent mIntent = new Intent(context, CourseDetailActivity.class);
                                    // NEW_TASK is required because a receiver's context is not an
                                    // Activity. CLEAR_TOP finishes the screens above an existing
                                    // instance of the target in its task.
                                    mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mIntent.putExtras(bun);
                                    context.startActivity(mIntent, bundle);
                                }
                            } else {
                                // The id goes in as a string under "id", so 12 becomes "12".
                                bun.putString("id", id + "");
                                Intent mIntent = new Intent(context, NewsDetailsActivity.class);
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                mIntent.putExtras(bun);
                                context.startActivity(mIntent, bundle);
                            }
                        }
                    }
                } catch (JSONException e) {
                    Logger.e(TAG, "Get message extra JSON error!");
                }

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {

        }

    }

    //打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one line per extra, each starting with a newline. NOTIFICATION_ID and
        // CONNECTION_CHANGE are read with their typed getters. EXTRA is expanded into one line per
        // JSON key. Every other key goes through the generic get.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing EXTRA is logged and adds no line.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        // For EXTRA {"type":"course"}, this appends "\nkey:cn.jpush.android.EXTRA,
                        // value: [type - course]".
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A malformed EXTRA loses only its own lines; the keys after it are still
                    // printed.
                    Logger.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    //处理自定义消息并显示通知
    private void processCustomMessage(Context context, Bundle bundle) {
        // Builds the notification, posts it, and then announces it on EventBus.
        NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(context);
        mNotifyBuilder.setAutoCancel(true).setSmallIcon(R.mipmap.ic_launcher);
        String title = bundle.getString("cn.jpush.android.TITLE");
        String message = bundle.getString("cn.jpush.android.MESSAGE");


        // Every local notification opens HomeActivity, whatever the push carried.
        Intent intent = new Intent(context, HomeActivity.class);

        //使用PendingIntent类的getActivity方法获取PendingIntent
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, 0);
        // With request code 0 and no flags, these notifications share one PendingIntent for the
        // same HomeActivity intent. The title is a fixed string, and the text is the push message.
        mNotifyBuilder.setContentIntent(pIntent)
                .setAutoCancel(true)
                .setContentText(message)
                .setContentTitle("煤机大讲堂")
                .setDefaults(Notification.DEFAULT_SOUND)
                .setSmallIcon(R.mipmap.ic_launcher);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // getInt gives 0 when the key is absent.
        int mNotificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");

        if (mNotificationId == 0) {
            // Math.random() is in [0,1), so this yields 1 to 2001; 0.5 gives 1 + 1000.5, which
            // casts to 1001. Posting with an id already in use replaces the earlier notification.
            mNotificationId = (int) (1 + Math.random() * (2000 + 1));
        }
        mNotificationManager.notify(mNotificationId, mNotifyBuilder.build());
        // Posted after notify, so HomeEvent subscribers on the default bus hear of each new
        // notification.
        EventBus.getDefault().post(new HomeEvent(4));
    }
}
