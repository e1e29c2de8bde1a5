/*
 * Sends authenticated POST requests through the xUtils HTTP client and reports each outcome to a
 * CommonCallBack. Callers reach the one shared instance through getInstance, which returns the
 * object held by the nested SafeMode class. The two post methods add the token, app version, brand
 * and system version headers, parse the reply into BaseOutputBean and route it by its code:
 * success codes deliver the raw reply string, code 500 opens LoginActivity, and other codes
 * deliver the server message as an error. The two upload methods send a multipart body with only
 * the token header and pass any reply straight to requestSuccess. Each request also forwards the
 * xUtils onFinished signal as requestFinished.
 */
package com.syvovan.sanyi.yds.https;

import com.syvovan.sanyi.httpTools.api.ApiConstanse;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.syvovan.sanyi.MyApplication;
import com.syvovan.sanyi.utils.IntentUtils;
import com.syvovan.sanyi.utils.VersionUtils;
import com.syvovan.sanyi.yds.activity.function.mine.setting.LoginActivity;
import com.syvovan.sanyi.yds.https.entity.BaseOutputBean;
import com.syvovan.sanyi.yds.live.utils.SystemUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;
import org.xutils.http.body.MultipartBody;
import org.xutils.x;

/**
 * HttpUtil for xutils  <br/>
 * Create a unified request <br/>
 */
public class HttpUtils {

    //只发送bodyContent
    public void postMethod(String url, Object obj, final CommonCallBack<String> commonCallBack) {
        RequestParams params = new RequestParams(ApiConstanse.server("https://api.example/" + url));
        //指定请求的body
        Gson gson = new Gson();
        // Gson turns obj into the JSON text sent as the request body; a null obj serializes to the
        // text null.
        String json = gson.toJson(obj);
        // The token is read from preferences under "TOKEN"; with none stored the header is still
        // sent, holding an empty string.
        params.addHeader("X-Auth-Token", PreferencesCookie.getString(MyApplication.getApplication(), "TOKEN", ""));
        params.addHeader("currentVersion", VersionUtils.getVersionName());
        params.addHeader("brand", "android");
        params.addHeader("systemVersion", SystemUtil.getSystemVersion());
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        // The request runs asynchronously: this method returns at once and every outcome arrives
        // through the anonymous callback below.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String string) {
                BaseOutputBean baseOutputBean = null;
                try {
                   // The reply is parsed only to read code and msg; requestSuccess receives the
                   // untouched string, so callers parse their own payload type from it.
                   baseOutputBean = new Gson().fromJson(string, BaseOutputBean.class);
                } catch (Exception e){
                    Log.i("Simon","BaseOutputBean Exception = " +e.getMessage());
                }
                // The order of case labels does not affect matching, so code 500 still reaches its
                // own case even though it is written after default.
                switch (baseOutputBean.getCode()) {
                    case SUCCESS://返回数据与模板相符
                        commonCallBack.requestSuccess(string);
                        break;
                    case SUCCESS_CODE://返回数据与模板相符
                        commonCallBack.requestSuccess(string);
                        break;
                    // Code 300 is routed to requestSuccess as well, not to requestError.
                    case NO_DATA:
                        commonCallBack.requestSuccess(string);
                        break;
                    case CODE401:
                        commonCallBack.requestError(baseOutputBean.getMsg());
                        break;
                    // Any code without a case, such as 400 or 4012, reports the server's msg
                    // through requestError, just as 401 does.
                    default:
                        commonCallBack.requestError(baseOutputBean.getMsg());
                        break;
                    case CODE500:
                        // Code 500 starts LoginActivity as a new task and calls neither
                        // requestSuccess nor requestError, so the caller is told only through
                        // requestFinished.
                        IntentUtils.startNewTaskActivity(MyApplication.getApplication(), LoginActivity.class);
                        break;
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.i("Simon","onError = "+throwable.getMessage());
                // Transport failures report only the throwable's message, which can be null.
                commonCallBack.requestError(throwable.getMessage());
            }

            // Cancellation reaches neither requestSuccess nor requestError.
            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Forwards the xUtils completion signal, so requestFinished comes after the
                // outcome callback of the request.
                commonCallBack.requestFinished();
            }
        });
    }

    /**
     * Posts caller-built RequestParams, so the caller sets the address and body; this method adds
     * the same four headers and applies the same code routing as postMethod, but logs nothing on
     * transport errors.
     */
    public void postMethodNormal(RequestParams params, final CommonCallBack<String> commonCallBack) {
        params.addHeader("X-Auth-Token", PreferencesCookie.getString(MyApplication.getApplication(), "TOKEN", ""));
        params.addHeader("currentVersion", VersionUtils.getVersionName());
        params.addHeader("brand", "android");
        params.addHeader("systemVersion", SystemUtil.getSystemVersion());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String string) {
                BaseOutputBean baseOutputBean = null;
                try {
                    baseOutputBean = new Gson().fromJson(string, BaseOutputBean.class);
                } catch (Exception e) {
                    Log.i("Simon", "BaseOutputBean Exception = " + e.getMessage());
                }
                // Same routing as postMethod: 200, 201 and 300 succeed with the raw string, 401
                // and unknown codes report msg, and 500 opens LoginActivity.
                switch (baseOutputBean.getCode()) {
                    case SUCCESS://返回数据与模板相符
                        commonCallBack.requestSuccess(string);
                        break;
                    case SUCCESS_CODE://返回数据与模板相符
                        commonCallBack.requestSuccess(string);
                        break;
                    case NO_DATA:
                        commonCallBack.requestSuccess(string);
                        break;
                    case CODE401:
                        commonCallBack.requestError(baseOutputBean.getMsg());
                        break;
                    case CODE500:
                        IntentUtils.startNewTaskActivity(MyApplication.getApplication(), LoginActivity.class);
                        break;
                    default:
                        commonCallBack.requestError(baseOutputBean.getMsg());
                        break;
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                commonCallBack.requestError(throwable.getMessage());
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                commonCallBack.requestFinished();
            }
        });
    }

    /**
     * Uploads the file at filePath as the multipart part "file" plus an optional JSON "parameters"
     * part; unlike the post methods it sends only the token header.
     */
    public void uploadFile(String url, String filePath, Object obj, final CommonCallBack<String> commonCallBack) {
        RequestParams params = new RequestParams(ApiConstanse.server("https://api.example/" + url));
        String json = "";
        params.addHeader("X-Auth-Token", PreferencesCookie.getString(MyApplication.getApplication(), "TOKEN", ""));
        // Both timeouts are 300 * 1000 ms, that is 300000 ms or five minutes each.
        params.setConnectTimeout(300 * 1000);
        params.setReadTimeout(300 * 1000);
        // With obj null, json stays empty and the "parameters" part is left out below.
        if (obj != null) {
            Gson gson = new Gson();
            json = gson.toJson(obj);
        }
        params.setAsJsonContent(true);
        List<KeyValue> bodyParams = new ArrayList<>();
        //upload the file at filePath
        bodyParams.add(new KeyValue("file", new File(filePath)));
        if (!TextUtils.isEmpty(json)) {
            bodyParams.add(new KeyValue("parameters", json));
        }
        // Parts are encoded in UTF-8 in the order added: the file first, then the parameters JSON
        // when present.
        MultipartBody multipartBody = new MultipartBody(bodyParams, "UTF-8");
        params.setRequestBody(multipartBody);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String string) {
                // No BaseOutputBean check is made here, so a reply carrying an error code also
                // arrives as success.
                commonCallBack.requestSuccess(string);
            }

            @Override
            public void onFinished() {
                commonCallBack.requestFinished();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                commonCallBack.requestError(throwable.getMessage());
            }
        });
    }

    /**
     * Identical to uploadFile except that the file part is named "logfile" instead of "file".
     */
    public void uploadLogFile(String url, String filePath, Object obj, final CommonCallBack<String> commonCallBack) {
        RequestParams params = new RequestParams(ApiConstanse.server("https://api.example/" + url));
        String json = "";
        params.addHeader("X-Auth-Token", PreferencesCookie.getString(MyApplication.getApplication(), "TOKEN", ""));
        params.setConnectTimeout(300 * 1000);
        params.setReadTimeout(300 * 1000);
        if (obj != null) {
            Gson gson = new Gson();
            json = gson.toJson(obj);
        }
        params.setAsJsonContent(true);
        List<KeyValue> bodyParams = new ArrayList<>();
        //upload the file at filePath
        bodyParams.add(new KeyValue("logfile", new File(filePath)));
        if (!TextUtils.isEmpty(json)) {
            bodyParams.add(new KeyValue("parameters", json));
        }
        MultipartBody multipartBody = new MultipartBody(bodyParams, "UTF-8");
        params.setRequestBody(multipartBody);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String string) {
                commonCallBack.requestSuccess(string);
            }

            @Override
            public void onFinished() {
                commonCallBack.requestFinished();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                commonCallBack.requestError(throwable.getMessage());
            }
        });
    }


    /**
     * 单例模式
     */
    private HttpUtils() {

    }

    /**
     * Holder class: the JVM creates mHttp once, when SafeMode is first initialised, so every
     * getInstance call returns the same HttpUtils.
     */
    public static class SafeMode {
        private static final HttpUtils mHttp = new HttpUtils();
    }

    /**
     * Result codes compared with BaseOutputBean.getCode(); only 200, 201, 300, 401 and 500 have
     * cases in the routing switches.
     */
    public static final int SUCCESS = 200;
    public static final int SUCCESS_CODE = 201;
    public static final int NO_DATA = 300;
    public static final int CODE401 = 401;
    public static final int CODE400 = 400;
    public static final int CODE4012 = 4012;
    public static final int CODE500 = 500;

    /**
     * The private constructor leaves this as the only way to obtain an instance.
     */
    public static HttpUtils getInstance() {
        return SafeMode.mHttp;
    }

}
