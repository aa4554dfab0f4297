/*
 * Static helpers for download records whose extra info is a JSON string parsed into
 * DownloadExtraInfoBean. Validity checks compare the bean's end time with the server clock.
 * syncCourseValidEndTime fetches fresh end times for the given records' chapters and writes them
 * back into each record's JSON inside Realm transactions. The remaining methods map type codes to
 * file-type arrays, display labels and icons.
 */
package download;

import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import api.CourseApi;

import com.dranevia.R;
import com.dranevia.bean.DownloadExtraInfoBean;

import task.DownloadTask;

import entity.ChapterValidTime;

import http.BaseObserver;
import http.BaseResponse;

import io.reactivex.disposables.Disposable;

import io.realm.Realm;

import java.util.List;

import rxlife.RxLifecycleUtils;

import model.DownloadRecord;

import http.HttpManager;

import app.common.JsonHelper;
import app.common.RxSchedulers;
import util.ServerTimeManager;

public class DownloadHelper {

    /**
     * An empty or null extra-info string yields a fresh default bean rather than null, so the sync
     * code can set fields on it straight away.
     */
    public static DownloadExtraInfoBean loadExtraInfo(DownloadRecord task) {
        String extraInfo = task.getExtraInfo();
        if (TextUtils.isEmpty(extraInfo)) {
            return new DownloadExtraInfoBean();
        } else {
            return JsonHelper.getInstance().fromJson(extraInfo, DownloadExtraInfoBean.class);
        }
    }

    /**
     * Code 1 yields the four playback, video, audio and custom types, and code 2 yields the
     * library type alone. Any other code returns null, so callers must check the result.
     */
    public static DownloadTask.FileType[] getFileTypes(int type) {
        switch (type) {
            case 1:
                return new DownloadTask.FileType[]{DownloadTask.FileType.TYPE_PLAY_BACK,
                        DownloadTask.FileType.TYPE_VIDEO,
                        DownloadTask.FileType.TYPE_VIDEO_AUDIO,
                        DownloadTask.FileType.TYPE_CUSTOM};
            case 2:
                return new DownloadTask.FileType[]{DownloadTask.FileType.TYPE_LIBRARY};
            default:
                return null;
        }

    }

    /**
     * A null or empty list counts as valid. Otherwise only the last record is checked; with three
     * records, that is index 2.
     */
    public static boolean isLastValid(List<DownloadRecord> tasks) {
        if (tasks == null || tasks.size() == 0) return true;
        return isStillValid(tasks.get(tasks.size() - 1));
    }

    public static boolean isStillValid(DownloadRecord task) {

        String extraInfo = task.getExtraInfo();
        DownloadExtraInfoBean extraInfoBean = JsonHelper
                .getInstance()
                .fromJson(extraInfo, DownloadExtraInfoBean.class);
        // Extra info that parses to null is treated as valid rather than expired.
        if (extraInfoBean == null) {
            return true;

        }
        if (extraInfoBean.getValidEndTime() == 0) {
            // 0 代表永久有效
            return true;
        }
        // The comparison is strict, so an end time of 1000 against a server time of 1000 counts as
        // expired.
        int serverTime = ServerTimeManager.getInstance().getServerTime();
        return extraInfoBean.getValidEndTime() > serverTime;
    }


    public static void syncCourseValidEndTime(final AppCompatActivity activity, final List<DownloadRecord> tasks) {
        // The early return also keeps the trailing-comma trim below from computing a substring
        // with end index -1.
        if (tasks == null || tasks.size() == 0) return;
        StringBuilder sb = new StringBuilder();

        // Each id is followed by a comma. For example, chapter ids 7 and 9 build "7,9,", which the
        // trim below turns into "7,9".
        for (int i = 0; i < tasks.size(); i++) {
            sb.append(tasks.get(i).getChapter().getId() + ",");
        }
        Log.d("DownloadHelper", "syncCourseValidEndTime: " + sb);
        // Drop the trailing separator
        String chapterIds = sb.substring(0, sb.length() - 1);
        // The request is bound to the activity through RxLifecycleUtils.bindLifecycle.
        HttpManager.getInstance()
                .getRetrofit()
                .create(CourseApi.class)
                .getValidEndTimes(chapterIds)
                .compose(RxSchedulers.ioMainTransformer())
                .as(RxLifecycleUtils.bindLifecycle(activity))
                .subscribe(new BaseObserver<BaseResponse<List<ChapterValidTime>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<ChapterValidTime>> response) {
                        // Every returned chapter is compared with every record, so all records
                        // that share a chapter id receive the same end time. Records with no match
                        // in the response keep their stored value.
                        List<ChapterValidTime> chapterInfos = response.getData();
                        for (int i = 0; i < chapterInfos.size(); i++) {
                            for (int j = 0; j < tasks.size(); j++) {
                                ChapterValidTime chapterInfo = chapterInfos.get(i);
                                if (chapterInfo.getChapterId().equals(tasks.get(j).getChapter().getId())) {
                                    final DownloadRecord task = tasks.get(j);
                                    final int validEndTime = chapterInfos.get(i).getValidEndTime();
                                    // The bean is rebuilt from the record's current JSON, so only
                                    // the end time changes and the other extra-info fields are
                                    // written back as they were.
                                    final DownloadExtraInfoBean extraInfoBean = loadExtraInfo(task);
                                    extraInfoBean.setValidEndTime(validEndTime);
                                    // Each matched record is written in its own transaction on the
                                    // download database. The setter runs inside it so the change
                                    // goes through Realm.
                                    DownloadDatabase
                                            .get()
                                            .executeTransaction(new Realm.Transaction() {
                                                @Override
                                                public void execute(Realm realm) {
                                                    task.setExtraInfo(JsonHelper
                                                            .getInstance()
                                                            .toJson(extraInfoBean));
                                                }
                                            });

                                }
                            }
                        }
                    }

                    // Failures are ignored here, leaving every record's stored end time as it was.
                    @Override
                    public void onError(Exception e) {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }
                });
    }


    public static String getFileTypeName(String fileType) {
        // Maps a server file-type string to its display label. Unknown types get an empty label.
        switch (fileType) {
            case "BJYCoursePackageFile":
                return "课时包排课下载";
            case "BJYOTOCourseWareFile":
                return "一对一约课课件下载";
            case "BJYClassWareFile":
                return "班级课件下载";
            case "BJYCommonFile":
                return "课程点播回放下载";
            default:
                return "";
        }
    }

    // Maps a numeric file type code to its list icon
    public static int getFileTypeIcon(int type) {
        // Codes 2 and 5 share the file icon, 4 and 6 the video icon, and 7 and 41 the audio icon.
        // Any other code returns 0 instead of a drawable id.
        switch (type) {
            case 2:
            case 5:
                return R.drawable.download_type_file;
            case 4:
            case 6:
                return R.drawable.download_type_video;
            case 7:
            case 41:
                return R.drawable.download_type_audio;
            default:
                return 0;
        }
    }
}
