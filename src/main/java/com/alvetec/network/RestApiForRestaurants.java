/*
 * Builds a Retrofit for the places base URL on first use with RestApi.build, sharing its Jackson
 * and main-thread setup, and reuses it on later calls.
 */
package com.alvetec.network;

import retrofit2.Retrofit;

/** The places search that the restaurant pickers browse. */
public class RestApiForRestaurants
{
    public static final String BASE_URL = "http://places.example/";

    private static Retrofit retrofit;

    public static <S> S createService(Class<S> serviceClass)
    {
        if (retrofit == null)
        {
            retrofit = RestApi.build(BASE_URL);
        }
        return retrofit.create(serviceClass);
    }
}
