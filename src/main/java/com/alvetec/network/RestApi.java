package com.alvetec.network;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * The app's server. Its host is resolved by the system like any other, so a hosts entry decides which machine
 * answers for it. Answers are handed to the callbacks on the main thread, where the screens update their views.
 */
public class RestApi
{
    public static final String BASE_URL = "http://api.example/";

    private static Retrofit retrofit;

    public static <S> S createService(Class<S> serviceClass)
    {
        if (retrofit == null)
        {
            retrofit = build(BASE_URL);
        }
        return retrofit.create(serviceClass);
    }

    static Retrofit build(String baseUrl)
    {
        ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(new OkHttpClient())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(JacksonConverterFactory.create(mapper))
                .build();
    }
}
