/*
 * Downloads one item to the configured folder and tracks it in a DownloadRecord. The setters fill
 * either the record or the task's own fields. start picks the source and the target file, saves
 * the record as downloading, then queues fetch on a background thread shared by all tasks. fetch
 * streams the response into the file, updates the percentage as it changes, and finally stores
 * complete or failed.
 */
package task;

import android.net.Uri;
import android.util.Log;

import config.ServerConfig;

import download.DownloadDatabase;

import io.realm.Realm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import model.DownloadRecord;

import sdk.SdkConfig;

import token.DownloadTokenManager;

/**
 * 一个下载任务：课件按地址下载，视频/回放从视频平台取媒体，都存到配置的下载目录并记录进度
 */
public class DownloadTask {
    public enum FileType {
        /**
         * value is a code separate from the ordinal; record.fileType stores the constant's name
         * instead.
         */
        TYPE_CUSTOM(2), TYPE_VIDEO(4), TYPE_LIBRARY(5), TYPE_PLAY_BACK(6), TYPE_VIDEO_AUDIO(7);

        private final int value;

        FileType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    /**
     * One thread serves all tasks, so downloads run one at a time in the order they were started.
     */
    private static final ExecutorService QUEUE = Executors.newSingleThreadExecutor();
    private final DownloadRecord record = new DownloadRecord();
    private final FileType fileType;
    private final String folder;
    private String domain;
    private String extension;
    private String token;
    private long roomId;
    private long videoId;

    public DownloadTask(FileType fileType, SdkConfig config, String uid) {
        this.fileType = fileType;
        folder = config.downloadPath;
        domain = config.domain;
        record.fileType = fileType.name();
        record.uid = uid;
    }

    public DownloadTask setDomain(String domain) {
        this.domain = domain;
        return this;
    }

    public DownloadTask setClassification(String classification) {
        record.classification = classification;
        return this;
    }

    public DownloadTask setType(int type) {
        record.type = type;
        return this;
    }

    public DownloadTask setParentName(String parentName) {
        record.parentName = parentName;
        return this;
    }

    public DownloadTask setParentId(String parentId) {
        record.parentId = parentId;
        return this;
    }

    public DownloadTask setPeriodTitle(String periodTitle) {
        record.periodTitle = periodTitle;
        return this;
    }

    /**
     * Replaces any chapter set earlier with a new one that holds this id.
     */
    public DownloadTask setPeriodId(String periodId) {
        record.chapter = new DownloadRecord.Chapter();
        record.chapter.id = periodId;
        return this;
    }

    public DownloadTask setDownloadId(String downloadId) {
        record.downloadId = downloadId;
        return this;
    }

    public DownloadTask setFileName(String fileName) {
        record.fileName = fileName;
        return this;
    }

    public DownloadTask setExtension(String extension) {
        this.extension = extension;
        return this;
    }

    public DownloadTask setUrl(String url) {
        record.fileUrl = url;
        return this;
    }

    public DownloadTask setExtraInfo(String extraInfo) {
        record.extraInfo = extraInfo;
        return this;
    }

    public DownloadTask setToken(String token) {
        this.token = token;
        return this;
    }

    public DownloadTask setRoomId(long roomId) {
        this.roomId = roomId;
        return this;
    }

    public DownloadTask setVideoId(long videoId) {
        this.videoId = videoId;
        return this;
    }

    public void start() {
        String source = record.fileUrl;
        // Example: fileName "lesson" with extension "pdf" is saved as "lesson.pdf"; a null or
        // empty extension saves it as "lesson".
        String suffix = extension == null || extension.isEmpty() ? "" : "." + extension;
        // Without a file url, the item is a video or a playback. downloadId must parse as a long,
        // or NumberFormatException is thrown. The media url uses room_id for a playback and
        // video_id otherwise, domain and token are URI-encoded, and the file always gets ".mp4".
        if (source == null) {
            record.videoId = Long.parseLong(record.downloadId);
            source = ServerConfig.getBaseUrl() + "vod/media?" + (fileType == FileType.TYPE_PLAY_BACK ? "room_id=" + roomId : "video_id=" + videoId)
                    + "&domain=" + Uri.encode(domain) + "&token=" + Uri.encode(token);
            suffix = ".mp4";
        }
        File target = new File(folder, record.fileName + suffix);
        record.filePath = target.getPath();
        record.status = DownloadRecord.STATUS_DOWNLOADING;
        Realm realm = DownloadDatabase.get();
        // Saved before the download begins, so the record shows as downloading; an existing record
        // with the same downloadId is overwritten.
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(record));
        // A copy for the lambda, which needs an effectively final variable.
        String from = source;
        QUEUE.execute(() -> fetch(realm, from, target));
    }

    private void fetch(Realm realm, String source, File target) {
        // Starts as failed and becomes complete only after the whole body is copied, so any
        // IOException leaves it failed.
        int status = DownloadRecord.STATUS_FAILED;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
            String auth = DownloadTokenManager.getInstance().getToken();
            if (auth != null) connection.setRequestProperty("token", auth);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) throw new IOException(source + ": HTTP " + connection.getResponseCode());
            // This is -1 when the server sends no length, which keeps progress at 0 below.
            long total = connection.getContentLengthLong();
            long done = 0;
            // Parent folders are created first so that FileOutputStream can create the file.
            target.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Long arithmetic avoids overflow; for example, a total of 20000 with 16384
                    // bytes done gives 81, and 20000 done gives 100.
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    // Written only when the percentage changes, so there is at most one
                    // transaction per percentage point.
                    if (progress != record.progress) realm.executeTransaction(r -> record.progress = progress);
                }
            }
            status = DownloadRecord.STATUS_COMPLETE;
        } catch (IOException e) {
            Log.w("DownloadTask", e);
        }
        int result = status;
        // Runs after both success and failure, which ends the downloading status.
        realm.executeTransaction(r -> record.status = result);
    }
}
