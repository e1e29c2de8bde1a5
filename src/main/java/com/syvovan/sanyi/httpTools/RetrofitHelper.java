/*
 * Builds the ApiService for RxJava-style requests. resetRetrofit creates a fresh Retrofit on each
 * call but shares one client, created on first use. The client's interceptor adds version, brand
 * and system headers to every request, plus the stored token while isNeed is true. getMultiPart
 * wraps a file as a form part for the upload endpoints.
 */
package com.syvovan.sanyi.httpTools;

import com.syvovan.sanyi.MyApplication;
import com.syvovan.sanyi.httpTools.api.ApiConstanse;
import com.syvovan.sanyi.httpTools.api.ApiService;
import com.syvovan.sanyi.utils.VersionUtils;
import com.syvovan.sanyi.yds.https.PreferencesCookie;
import com.syvovan.sanyi.yds.live.utils.SystemUtil;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * RxJava 风格的网络请求入口：resetRetrofit() 返回接口 ApiService，请求发往 ApiConstanse.BASE_URL，
 * 公共请求头与 HttpUtils 相同
 */
public class RetrofitHelper {

    /**
     * 是否携带登录令牌：登录成功后置为 true，退出登录或登录失效后置为 false
     */
    public static boolean isNeed;

    /**
     * Created inside the synchronized getClient and reused afterwards, so every ApiService shares
     * one connection pool and one interceptor.
     */
    private static OkHttpClient sClient;

    /**
     * 每次调用都新建一个 Retrofit（共用同一个 OkHttpClient），返回接口实例
     */
    public static ApiService resetRetrofit() {
        // Gson turns replies into the bean types, and the RxJava2 adapter lets ApiService methods
        // return Observable; only the Retrofit and its proxy are rebuilt on each call.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiConstanse.BASE_URL)
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(ApiService.class);
    }

    /**
     * 上传文件用的表单部分，name 为服务端的字段名
     */
    public static MultipartBody.Part getMultiPart(String name, File file) {
        // Every file is sent as octet-stream, and the part's filename is the file's own name: a
        // file at /x/head.jpg is sent as head.jpg.
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        return MultipartBody.Part.createFormData(name, file.getName(), body);
    }

    /**
     * The null check and the build happen under one lock, so concurrent first calls cannot create
     * two clients.
     */
    private static synchronized OkHttpClient getClient() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .addInterceptor(new HeaderInterceptor())
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }

    /**
     * 给每个请求加上公共请求头；登录令牌只在 isNeed 为 true 时携带
     */
    private static class HeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();
            // isNeed is read each time a request runs, so changing it at login or logout also
            // affects ApiService instances created earlier.
            if (isNeed) {
                builder.addHeader("X-Auth-Token", PreferencesCookie.getString(MyApplication.getApplication(), "TOKEN", ""));
            }
            builder.addHeader("currentVersion", VersionUtils.getVersionName())
                    .addHeader("brand", "android")
                    .addHeader("systemVersion", SystemUtil.getSystemVersion());
            // addHeader appends rather than replaces, so a header the caller already set under the
            // same name keeps its value and gains a second one.
            return chain.proceed(builder.build());
        }
    }
}
