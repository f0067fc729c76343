/*
 * Builds a Retrofit-backed client for the server's REST API, in which one OkHttpClient adds app,
 * device and optional token headers to each request, logs request lines and shares one on-disk
 * cache. Callers obtain an IGPExService through IGPService, and that service's calls pass through
 * a ResponseErrorProxy before they reach Retrofit. The Retrofit instance is built on first use and
 * then kept. A call to setToken drops it, so the next IGPService call rebuilds both the client and
 * Retrofit with the new token while keeping the same cache.
 */
package com.misabex.express.network;

import android.content.Context;
import android.util.Log;

import com.misabex.express.network.service.IGPExService;
import com.misabex.express.utils.DeviceUtils;
import com.misabex.express.utils.SystemUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestApiClient {
    private Retrofit mRetrofit;

    /**
     * When null, the client is built with no HTTP cache at all.
     */
    private final File mCacheLocation;
    private Cache mCache;
    private Context mContext;

    public RestApiClient(Context context, File cacheLocation) {
        this.mContext = context;
        this.mCacheLocation = cacheLocation;
    }

    /**
     * Read by the header interceptor on every request, not only when the client is built. While it
     * is null, no Authorization header is sent.
     */
    private String mToken ;
    public RestApiClient setToken(String token) {
        this.mToken = token;
        // Forces getRetrofit to build a new OkHttpClient, on the same cache, on the next service
        // call.
        mRetrofit = null; // 重置一下retrofit，方便下次重新构建
        return this;
    }

    private OkHttpClient newRetrofitClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (this.mCacheLocation != null) {
            // One Cache, in its own random subdirectory, is made once and shared by every client
            // built after a token change.
            if (mCache == null) {
                File dirCache = new File(this.mCacheLocation, UUID.randomUUID().toString());
                int size = 1024;
                mCache = new Cache(dirCache, size);
            }
            builder.cache(mCache);
        }
        // Both connecting and waiting for response data give up after 15 seconds.
        builder.connectTimeout(15000, TimeUnit.MILLISECONDS);
        builder.readTimeout(15000, TimeUnit.MILLISECONDS);

        // OkHttp runs application interceptors in the order they were added, so this one rewrites
        // the request before the logging interceptor sees it.
        builder.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request.Builder reqBuilder = chain.request().newBuilder();
                try {
                    // For example, version name 2.1, build version 9 and a 1080x1920 screen give
                    // "IGP/2.1 (Android; Android 9; 1080x1920; <brand> <model>)". If any lookup
                    // throws, the request continues without this header.
                    String userAgent = String.format("IGP/%s (%s; Android %s; %sx%s; %s %s)",
                            DeviceUtils.getVersionName(RestApiClient.this.mContext),
                            "Android",
                            DeviceUtils.getBuildVersion() ,
                            DeviceUtils.getScreenWidth(RestApiClient.this.mContext),
                            DeviceUtils.getScreenHeight(RestApiClient.this.mContext),
                            DeviceUtils.getPhoneBrand(),
                            DeviceUtils.getPhoneModel());
                    reqBuilder.addHeader("User-Agent", userAgent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // The timestamp is taken at interception time, in epoch milliseconds, so each
                // request or retry through this chain gets its own value.
                reqBuilder.addHeader("Http-Timestamp", String.valueOf(System.currentTimeMillis()));
                reqBuilder.addHeader("Http-App-Version", SystemUtil.getAppVersionName(mContext));
                reqBuilder.addHeader("Http-App-Version-code", String.valueOf(SystemUtil.getAppVersionCode(mContext)));
                reqBuilder.addHeader("Http-App-Key", "");
                reqBuilder.addHeader("Http-Device-Id", SystemUtil.getDeviceId(mContext));
                reqBuilder.addHeader("Http-Device-Type", DEVICE_TYPE);

                // add token
                if(RestApiClient.this.mToken != null){
                    // No separator is inserted, so a token "abc" yields the header value "igpabc".
                    reqBuilder.addHeader("Authorization", "igp" + RestApiClient.this.mToken);
                }
                return chain.proceed(reqBuilder.build());
            }
        });

        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.i("okhttp3", message);
            }
        });
        // headers and bodies carry the token and passwords, so only the request line is logged
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        builder.addInterceptor(logInterceptor);
        return builder.build();
    }


    private static final String DEVICE_TYPE = "android";
    /**
     * Built lazily and then cached. Only setToken clears it, so the base URL, client and factories
     * stay fixed until the token changes.
     */
    private Retrofit getRetrofit() {
        if (mRetrofit == null) {

            Retrofit.Builder builder = new Retrofit.Builder();
            // The base URL must end in "/" for Retrofit to accept it. The relative routes in
            // IGPExService resolve against it. The setting "igpex.host" points it elsewhere.
            String host = System.getProperty("igpex.host", "https://igpex.com/");

            builder.baseUrl(host);
            // 使用自定义client
            builder.client(newRetrofitClient());
            // Gson decodes response bodies into the service's ResponseForIGP types, and the RxJava
            // adapter lets the service methods return Observable.
            builder.addConverterFactory(GsonConverterFactory.create());
            builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());

            mRetrofit = builder.build();
        }
        return mRetrofit;
    }

    private <T> T get(final Class<T> type){
        return getRetrofit().create(type);
    }


    private <T> T getByProxy(final Class<T> type) {
        T service = get(type);
        // The cast holds because the proxy implements exactly the type requested. Each call on the
        // returned object goes to ResponseErrorProxy, which is given the Retrofit-made service and
        // this client.
        return (T)Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type},
                new ResponseErrorProxy(service, this));
    }

    /**
     * Returns a new proxy on every call. The Retrofit instance under it is reused until the token
     * changes.
     */
    public IGPExService IGPService(){
        return getByProxy(IGPExService.class);
    }
}
