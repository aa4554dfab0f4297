package http;

import config.ServerConfig;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import util.ServerTimeManager;

/**
 * 只建一个 Retrofit；拦截器把每个请求改发到保存的服务器地址（没存地址时以 IOException 失败）。应答的 Date 头校准服务器时间
 */
public class HttpManager {
    private static final String PLACEHOLDER = "http://localhost/";
    private static final HttpManager INSTANCE = new HttpManager();
    private Retrofit retrofit;

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that concurrent first calls build only one client and one Retrofit.
     */
    public synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                // Read on every request, so a newly saved host takes effect without rebuilding
                // Retrofit.
                String baseUrl = ServerConfig.getBaseUrl();
                HttpUrl base = baseUrl == null ? null : HttpUrl.parse(baseUrl);
                if (base == null) throw new IOException("未设置服务器地址");
                // Requests are built against the placeholder. Its prefix is cut off and the rest
                // is resolved against the saved host, so the placeholder plus "api/list?p=1"
                // becomes the saved host followed by "api/list?p=1". Endpoint paths must stay
                // relative, because a leading "/" would replace the host's own path.
                HttpUrl url = base.resolve(chain.request().url().toString().substring(PLACEHOLDER.length()));
                Response response = chain.proceed(chain.request().newBuilder().url(url).build());
                // Every response, whatever its status, updates the server time from its Date
                // header.
                ServerTimeManager.getInstance().update(response.headers().getDate("Date"));
                return response;
            }).build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(PLACEHOLDER)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
