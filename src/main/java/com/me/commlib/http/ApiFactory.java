/*
 * Builds one shared Retrofit instance on the server address and creates service proxies from it.
 * The instance is rebuilt whenever the address string no longer matches its base URL.
 */
package com.me.commlib.http;

import com.me.commlib.utils.SPUtils;
import com.me.commlib.utils.Utils;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services on the server address given to Utils.init. Every request carries the stored
 * login token in the header "token".
 */
public class ApiFactory {
    private static Retrofit retrofit;

    public static synchronized <T> T getApiService(Class<T> service) {
        String url = Utils.getServerUrl();
        if (retrofit == null || !retrofit.baseUrl().toString().equals(url)) {
            // The token is read again on every request, so a login stored after the client was
            // built is still sent without a rebuild.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .header("token", SPUtils.getInstance().getString("user_token", ""))
                            .build()))
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit.create(service);
    }
}
