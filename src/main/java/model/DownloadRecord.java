package model;

import io.realm.annotations.PrimaryKey;

/**
 * 一条下载记录（Realm 对象）：文件按 fileUrl、视频按 videoId 查询
 */
public class DownloadRecord implements DownloadItem {
    /**
     * Primary key, so saving a record with an existing downloadId replaces the stored one.
     */
    @PrimaryKey
    public String downloadId;
    public String uid;
    public String fileType;
    public int type;
    public String classification;
    public String parentName;
    public String parentId;
    public String periodTitle;
    public Chapter chapter;
    public String fileName;
    public String fileUrl;
    /**
     * Filled from downloadId when a video or playback download starts without a file url.
     */
    public long videoId;
    public String filePath;
    public String extraInfo;
    /**
     * One of the DownloadItem status constants; it stays 0 until a download starts.
     */
    public int status;
    /**
     * A percentage from 0 to 100, or 0 while the total size is unknown.
     */
    public int progress;

    public static class Chapter {
        public String id;

        public String getId() {
            return id;
        }
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public int getProgress() {
        return progress;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Chapter getChapter() {
        return chapter;
    }

    public String getFileName() {
        return fileName;
    }
}
