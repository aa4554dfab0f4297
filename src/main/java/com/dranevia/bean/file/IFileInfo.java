/*
 * Lets a page hand a file's name, URL, parent, category and extra info to download code.
 */
package com.dranevia.bean.file;

import com.dranevia.bean.DownloadExtraInfoBean;

public interface IFileInfo {
    String getParentName();

    String getDownloadClassification();

    DownloadExtraInfoBean getDownloadExtraInfo();

    String getFileName();

    String getFileUrl();

    String getParentId();
}
