/*
 * Reads the file URL, name, parent and download category from intent extras in readIntentArgs,
 * then returns them through IFileInfo. It uses its own layout, titled with the file name. The
 * download button passes the activity as both the host and the file info, so
 * DownloadHelper.requestFileDownload reads everything it needs from this page.
 */
package com.dranevia.ui;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dranevia.R;
import com.dranevia.bean.DownloadExtraInfoBean;
import com.dranevia.bean.file.IFileInfo;

import app.common.DownloadHelper;

import file.FileUtils;

/**
 * 课件预览：网页方式显示文件，底部按钮下载
 */
@Route(path = "/path/file_preview")
public class FilePreviewActivity extends NativeWebViewActivity implements IFileInfo {
    private String fileName;
    private String parentName;
    private String parentId;
    private String classification;

    @Override
    public void readIntentArgs() {
        Intent intent = getIntent();
        // Stored in the inherited url field; getFileUrl and the extension tag both read this same
        // value.
        url = intent.getStringExtra("fileUrl");
        fileName = intent.getStringExtra("fileName");
        parentName = intent.getStringExtra("parentName");
        parentId = intent.getStringExtra("parentId");
        classification = intent.getStringExtra("downloadClassification");
    }

    @Override
    public int getLayoutId() {
        return R.layout.path_activity_file_preview;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setPageTitle(fileName);
        // The same object is passed twice: once as the host activity and once as the IFileInfo
        // source.
        findViewById(R.id.tv_download).setOnClickListener(v -> DownloadHelper.requestFileDownload(this, this));
    }

    @Override
    public String getParentName() {
        return parentName;
    }

    @Override
    public String getDownloadClassification() {
        return classification;
    }

    // 标题前的标签是文件的扩展名，如 [PDF]
    @Override
    public DownloadExtraInfoBean getDownloadExtraInfo() {
        DownloadExtraInfoBean extraInfo = new DownloadExtraInfoBean();
        // FileUtils.getExtension must return non-null, because isEmpty is called on its result.
        // validEndTime keeps its default 0, which DownloadExtraInfoBean defines as no expiry.
        String extension = FileUtils.getExtension(url);
        extraInfo.setShowTag(extension.isEmpty() ? "" : "[" + extension.toUpperCase() + "]");
        return extraInfo;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public String getFileUrl() {
        return url;
    }

    @Override
    public String getParentId() {
        return parentId;
    }
}
