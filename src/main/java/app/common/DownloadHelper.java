/*
 * Starts downloads of attached files and course videos once storage write permission is granted,
 * and looks up saved download records. Each request method asks PermissionHelper, whose callback
 * passes the grant result to a start method; video downloads go through the UI thread first. The
 * start methods turn the file or video bean into a DownloadTask, fill it through chained setters
 * and then call start. The query methods read DownloadDatabase by videoId or fileUrl.
 */
package app.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.dranevia.bean.BjyTokenData;
import com.dranevia.bean.BjyVideoInfoBean;
import com.dranevia.bean.DownloadExtraInfoBean;
import com.dranevia.bean.file.IFileInfo;

import bjy.BjyConstants;

import course.CourseTypeUtils;

import download.DownloadDatabase;
import download.DownloadManager;

import model.DownloadRecord;

import file.FileUtils;

import permission.PermissionHelper;

import task.DownloadTask;

import util.StringUtils;
import util.ToastUtils;

public class DownloadHelper {
    public static void requestFileDownload(Context context, IFileInfo fileBean) {
        // The context is cast to Activity for the permission request, and the lambda forwards the
        // grant result to startFileDownload.
        PermissionHelper.getInstance().request((Activity) context, granted -> startFileDownload(context, fileBean, granted), Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void startFileDownload(Context context, IFileInfo fileBean, boolean granted) {
        if (granted) {
            DownloadTask task = DownloadManager.createTask(DownloadTask.FileType.TYPE_CUSTOM);
            task.setClassification(fileBean.getDownloadClassification())
                    .setType(DownloadTask.FileType.TYPE_CUSTOM.value())
                    .setParentName(fileBean.getParentName())
                    .setParentId(fileBean.getParentId())
                    .setDownloadId(fileBean.getFileName() + fileBean.getFileUrl())
                    .setFileName(fileBean.getFileName())
                    .setExtension(FileUtils.getExtension(fileBean.getFileUrl()))
                    .setUrl(fileBean.getFileUrl())
                    .setExtraInfo(JsonHelper.getInstance().toJson(fileBean.getDownloadExtraInfo()))
            ;
            task.start();
        } else {
            ToastUtils.show(context, "您需要打开存储权限");
        }
    }

    public static void requestVideoDownload(Context context, BjyTokenData tokenBean, BjyVideoInfoBean fileBean) {
        // The grant result goes through runVideoDownloadOnUiThread, so the task is built on the
        // main thread.
        PermissionHelper.getInstance().request((Activity) context, granted -> runVideoDownloadOnUiThread(context, tokenBean, fileBean, granted), Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void runVideoDownloadOnUiThread(Context context, BjyTokenData tokenBean, BjyVideoInfoBean fileBean, boolean granted) {
        ((Activity) context).runOnUiThread(() -> startVideoDownload(granted, context, tokenBean, fileBean));
    }

    public static void startVideoDownload(boolean granted, Context context, BjyTokenData tokenBean, BjyVideoInfoBean fileBean) {
        if (granted) {
            DownloadTask task;

            // Types "1" and "4" are downloaded as the playback of a room; every other type needs a
            // video id.
            if ("1".equals(tokenBean.getType()) || "4".equals(tokenBean.getType())) {
                if (tokenBean.isRoomEmpty()) {
                    ToastUtils.show(context, "暂无回放");
                    return;
                }
                // A playback whose sub_type is not "huifang" ends here without a toast.
                if (!"huifang".equals(tokenBean.getSub_type())) {
                    return;
                }
                task = DownloadManager.createTask(DownloadTask.FileType.TYPE_PLAY_BACK);
                // The room id is parsed as a long, so a non-numeric value throws
                // NumberFormatException.
                task.setRoomId(Long.parseLong(tokenBean.getRoom_id()));
            } else if (StringUtils.isEmpty(tokenBean.getVideo_id())) {
                ToastUtils.show(context, "未获取到下载资源");
                return;
            } else {
                // Audio course types get the audio task type, all others plain video.
                task = DownloadManager.createTask(CourseTypeUtils.isAudio(fileBean.getBJYCourseType()) ? DownloadTask.FileType.TYPE_VIDEO_AUDIO : DownloadTask.FileType.TYPE_VIDEO);
                task.setVideoId(Long.parseLong(tokenBean.getVideo_id()));
            }
            // The extra info carries only the course validity end time and is stored on the task
            // as JSON.
            DownloadExtraInfoBean extraInfo = new DownloadExtraInfoBean();
            extraInfo.setValidEndTime(fileBean.getBJYCourseValiabeTime());
            String parentName;
            // Files of a course package are grouped under the package name, others under the
            // course title.
            if ("BJYCoursePackageFile".equals(fileBean.getBJYFileClassify())) {
                parentName = fileBean.getbJYCoursePackageFileName();
            } else {
                parentName = fileBean.getBJYCourseTitle();
            }
            // The period title also serves as the file name, and the token from tokenBean is
            // passed on with the task.
            task.setDomain(BjyConstants.DOMAIN)
                    .setClassification(fileBean.getBJYFileClassify())
                    .setType(fileBean.getBJYCourseType())
                    .setParentName(parentName)
                    .setParentId("" + fileBean.getBJYCourseID())
                    .setPeriodTitle(fileBean.getBJYCoursePeriodTitle())
                    .setPeriodId("" + fileBean.getBJYChapterId())
                    .setDownloadId(fileBean.getBJYDownloadVideoId())
                    .setFileName(fileBean.getBJYCoursePeriodTitle())
                    .setExtraInfo(JsonHelper.getInstance().toJson(extraInfo))
                    .setToken(tokenBean.getToken())
            ;
            task.start();
        } else {
            ToastUtils.show(context, "您需要打开存储权限");
        }
    }

    /**
     * Returns the first record whose videoId equals the given id.
     */
    public static DownloadRecord queryVideoById(long videoId) {
        return DownloadDatabase.get().where(DownloadRecord.class).equalTo("videoId", videoId).findFirst();
    }

    public static DownloadRecord queryFileByUrl(String fileUrl) {
        return DownloadDatabase.get().where(DownloadRecord.class).equalTo("fileUrl", fileUrl).findFirst();
    }
}
