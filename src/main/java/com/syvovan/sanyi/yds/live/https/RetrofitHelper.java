/*
 * Builds one shared Retrofit instance for the live-class API and hands out RetrofitService proxies
 * from it. Callers go through getInstance() and then initService(). Every proxy sends its calls
 * through one OkHttp client. On that client, HttpLogInterceptor adds the common headers to each
 * request and logs the exchange with token and password values blanked. An in-memory cookie jar
 * replays the most recently saved cookies.
 */
package com.syvovan.sanyi.yds.live.https;

import com.syvovan.sanyi.httpTools.api.ApiConstanse;
import android.util.Log;

import com.syvovan.sanyi.utils.VersionUtils;
import com.syvovan.sanyi.yds.live.utils.SystemUtil;
import com.syvovan.sanyi.yds.utils.PreferencesUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求Retrofit工具类，单例模式，双重校验锁
 */

public class RetrofitHelper {

    /**
     * retrofit构造器
     */
    private Retrofit retrofit ;
    /**
     * Created lazily by getInstance(), and the constructor stays private so no other instance can
     * be made.
     */
    private static RetrofitHelper retrofitHelper;
    private RetrofitHelper() {
      // The Gson converter turns each JSON response into the bean type named in the
      // RetrofitService method's Call type.
      retrofit = new Retrofit.Builder()
                .baseUrl(ApiConstanse.server("https://live-api.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(initOkHttpClient())
                .build();
    }



    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both saw null from each building a client and cookie store.
     */
    public static RetrofitHelper getInstance(){
        if(retrofitHelper == null){
            synchronized (RetrofitHelper.class) {
                if(retrofitHelper == null){
                    retrofitHelper = new RetrofitHelper();
                }
            }
        }
        return retrofitHelper;
    }

    /**
     * Each call makes a new proxy, but all proxies share this Retrofit, so they share the same
     * headers, timeouts and cookies.
     */
    public RetrofitService initService(){
        RetrofitService retrofitService = retrofit.create(RetrofitService.class);
        return retrofitService;
    }

    private OkHttpClient initOkHttpClient() {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        //设置请求的拦截器
        HttpLogInterceptor logInterceptor = new HttpLogInterceptor();
        httpClientBuilder.addInterceptor(logInterceptor);
        // 3600 seconds is one hour for each of connect, write and read.
        httpClientBuilder.connectTimeout(3600, TimeUnit.SECONDS)
                .writeTimeout(3600, TimeUnit.SECONDS)
                .readTimeout(3600, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .cookieJar(new CookieJar() {

                    // All cookies live under the single key "cookie", and the URL is ignored. The
                    // latest saved list replaces the previous one and is offered to every host.
                    private final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        cookieStore.put("cookie", cookies);

                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        List<Cookie> cookies = cookieStore.get("cookie");
                        if (cookies != null){
                            for (Cookie cookie :cookies){
                                cookie.name();
                                }
                        } return cookies != null ? cookies : new ArrayList<Cookie>();
                    }
                });
        return httpClientBuilder.build();
    }

     /**
      * An inner class, so it is created through an instance of RetrofitHelper.
      */
     class HttpLogInterceptor implements Interceptor {
        private final Charset UTF8 = Charset.forName("UTF-8");

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException{
            // 携带共同请求头
            long startTime = System.nanoTime();
            // Starts as UTF-8 and is reassigned first from the request content type, then from the
            // response content type.
            Charset charset = UTF8;

            Request originalRequest = chain.request();

            // addHeader appends rather than replaces, so a header the request already has would be
            // sent twice. The token comes from the "TOKEN" preference at call time, so a token
            // saved later is picked up by the next request.
            Request newRequest = originalRequest.newBuilder()
                    .addHeader("X-Auth-Token", PreferencesUtils.getString("TOKEN"))
                    .addHeader("currentVersion", VersionUtils.getVersionName())
                    .addHeader("brand", "android")
                    .addHeader("systemVersion", SystemUtil.getSystemVersion())
                    .build();

            String requestParams = "";

            RequestBody requestBody = newRequest.body();
            if( requestBody != null){

                // The body is written here only to read its text for the log. OkHttp writes it
                // again when sending, which works for the form bodies RetrofitService builds.
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);


                MediaType contentType = requestBody.contentType();
                if(contentType != null){
                    // charset(UTF8) returns the declared charset or UTF-8 when none is given. For
                    // example, "application/x-www-form-urlencoded" has no charset parameter and is
                    // read as UTF-8.
                    charset = contentType.charset(UTF8);
                }

                requestParams = buffer.readString(charset);
            }

            Response response = chain.proceed(newRequest);
            ResponseBody responseBody = response.body();

            BufferedSource source = responseBody.source();
            // Requesting Long.MAX_VALUE bytes pulls the whole response body into the source's
            // buffer without consuming it.
            source.request(Long.MAX_VALUE);  // Buffer the entire body.
            Buffer buffer = source.buffer();
            MediaType contentType = responseBody.contentType();
            if(contentType != null ){
                try{
                    charset = contentType.charset(UTF8);
                }catch (UnsupportedCharsetException e){
                    e.printStackTrace();
                }
            }

            // Reading a clone leaves the buffered bytes in place for the Gson converter that reads
            // the body after this returns.
            String requestResult = buffer.clone().readString(charset);

            long endTime = System.nanoTime();
            // Elapsed time in milliseconds, covering header setup, sending, waiting and buffering
            // the response.
            long pastTime = TimeUnit.NANOSECONDS.toMillis(endTime - startTime);

            // 日志中不输出登录令牌和密码：请求头去掉令牌，请求参数和响应结果中令牌、密码的值留空
            String secret = "(?i)([\\w-]*(token|password)[\\w-]*\"?\\s*[=:]\\s*\"?)[^&\",}]*";
            // The pattern keeps any key containing "token" or "password", case-insensitive, plus
            // its separator, and drops the value up to &, a quote, a comma or }. For example,
            // "X-Auth-Token=abc&x=1" becomes "X-Auth-Token=&x=1", and "\"user_token\":\"xyz\""
            // becomes "\"user_token\":\"\"". The header copy also drops X-Auth-Token.
            String interceptorLog = "\nRetrofit请求拦截日志：\n请求地址：" + newRequest.url() + "\n请求头：" + newRequest.headers().newBuilder().removeAll("X-Auth-Token").build() +
                    "请求参数：" + requestParams.replaceAll(secret, "$1") + "\n请求方法：" + newRequest.method() + "\n响应码：" + response.code()+
                    "\n响应结果：" + requestResult.replaceAll(secret, "$1") + "\n响应时长：" + pastTime +'\n';

            Log.i("Retrofit",interceptorLog);
            // The response is returned with its body unread, since only a clone of the buffer was
            // consumed.
            return response;
        }
    }
}
