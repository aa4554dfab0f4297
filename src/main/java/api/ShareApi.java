/*
 * Retrofit endpoints that return RxJava Observables. One fetches share info for an id, type, url
 * and scene; the other fetches a clock activity by id.
 */
package api;

import com.dranevia.bean.ClockActivityBean;
import com.dranevia.bean.share.ShareInfo;

import http.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ShareApi {
    @GET("api/share/info")
    Observable<BaseResponse<ShareInfo>> getShareInfo(@Query("id") String id, @Query("type") String type, @Query("url") String url, @Query("scene") int scene);

    @GET("api/clock/activity")
    Observable<BaseResponse<ClockActivityBean>> getClockActivity(@Query("id") String id);
}
