/*
 * Retrofit endpoint that fetches chapter valid end times, sending all chapter ids in one
 * chapter_ids query string and returning an RxJava Observable.
 */
package api;

import entity.ChapterValidTime;

import http.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CourseApi {
    @GET("api/chapter/valid_end_time")
    Observable<BaseResponse<List<ChapterValidTime>>> getValidEndTimes(@Query("chapter_ids") String chapterIds);
}
