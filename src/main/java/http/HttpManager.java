package http;

import config.ServerConfig;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import util.ServerTimeManager;

/**
 * 按保存的服务器地址建 Retrofit；地址变了就重建。应答的 Date 头校准服务器时间
 */
public class HttpManager {
    private static final HttpManager INSTANCE = new HttpManager();
    private Retrofit retrofit;

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public synchronized Retrofit getRetrofit() {
        String baseUrl = ServerConfig.getBaseUrl();
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                Response response = chain.proceed(chain.request());
                ServerTimeManager.getInstance().update(response.headers().getDate("Date"));
                return response;
            }).build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
