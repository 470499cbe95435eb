/*
 * Lazily builds the one shared Api on the first request, with 30-second connect, read and write
 * timeouts.
 */
package com.rxjava;

import com.braratro.app.http.config.Urls;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 接口的单例，基地址 Urls.URL_BASE。
 */
public class ApiUtils {

    private static Api sApi;

    public static synchronized Api getApi() {
        if (sApi == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
            // Gson turns JSON bodies into StatusCode objects, and the RxJava2 adapter makes each
            // Api method return an Observable. Because getApi is synchronized, concurrent first
            // calls cannot build two instances.
            sApi = new Retrofit.Builder()
                    .baseUrl(Urls.URL_BASE)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(Api.class);
        }
        return sApi;
    }
}
