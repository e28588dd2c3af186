/*
 * Builds the shared Retrofit instance on first use, with the base URL from UrlConfig, Gson
 * conversion and an OkHttp client that logs full bodies.
 */
package com.velretro.khmermovie.api;

import com.velretro.khmermovie.UrlConfig;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static Retrofit instance;

    public static Retrofit getClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BODY level logs request and response headers and their full bodies for every call.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logging);
        OkHttpClient client = httpClient.build();

        // Only the first call builds the instance, so its base URL and client stay fixed for all
        // later callers.
        if (instance == null) {
            Retrofit.Builder  builder = new  Retrofit.Builder ();
            builder.baseUrl(new UrlConfig().baseURL());

            builder.addConverterFactory(GsonConverterFactory.create());
            builder.client(client);
            instance = builder.build();
        }

        return instance;
    }

}
