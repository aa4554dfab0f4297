/*
 * Status constants and the progress accessor shared by download entries.
 */
package model;

public interface DownloadItem {
    int STATUS_COMPLETE = 1;
    int STATUS_DOWNLOADING = 2;
    int STATUS_FAILED = 3;

    int getStatus();

    int getProgress();
}
