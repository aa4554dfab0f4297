/*
 * Holds the static download configuration and user id. getConfig builds a default configuration on
 * first use, so tasks and DownloadDatabase work even if init was never called.
 */
package download;

import android.content.Context;

import io.realm.Realm;

import sdk.SdkConfig;
import task.DownloadTask;
import utils.AppContext;

/**
 * 下载管理：按用户和配置创建下载任务，记录存放在 Realm 中
 */
public class DownloadManager {
    private static SdkConfig config;
    private static String uid;

    public static void init(SdkConfig sdkConfig) {
        config = sdkConfig;
        uid = sdkConfig.userId;
        Realm.init(sdkConfig.context);
    }

    /**
     * Changes only the id given to new tasks; the stored config keeps the user id it was built
     * with.
     */
    public static void setUid(String userId) {
        uid = userId;
    }

    public static String getUid() {
        return uid;
    }

    // 未经 initBjySdk 配置时, 用应用的外部文件目录下载
    static SdkConfig getConfig() {
        if (config == null) {
            Context context = AppContext.getContext();
            // Uses the current uid, so the default config reflects whatever setUid set before this
            // first call.
            init(new SdkConfig.Builder(context).setUserId(uid).setDownloadPath(context.getExternalFilesDir("FileDownload").getPath()).build());
        }
        return config;
    }

    public static DownloadTask createTask(DownloadTask.FileType type) {
        return new DownloadTask(type, getConfig(), uid);
    }
}
