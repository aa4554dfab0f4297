/*
 * Lazily builds one ShareApi from the shared HTTP client and hands the same instance to every
 * caller, using a volatile field and double-checked lock so creation happens once.
 */
package app.common;

import api.ShareApi;

import http.HttpManager;

/**
 * 为了避免频繁的接口初始化及查询
 */
public class ApiHolder {
    public final static Object LOCK = new Object();
    public static volatile ShareApi cachedApi;

    public static ShareApi getApi() {
        if (cachedApi == null) {
            synchronized (LOCK) {
                if (cachedApi == null) {
                    cachedApi = HttpManager.getInstance().getRetrofit().create(ShareApi.class);
                }
            }
        }
        return cachedApi;
    }
}
