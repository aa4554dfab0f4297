/*
 * Sets the inherited url to the server base URL plus library/detail and the libraryId extra, which
 * defaults to 0 when absent.
 */
package com.dranevia.ui;

import com.alibaba.android.arouter.facade.annotation.Route;

import config.ServerConfig;

/**
 * 资料详情：学校站点上该资料的网页
 */
@Route(path = "/path/library")
public class LibraryActivity extends NativeWebViewActivity {
    @Override
    public void readIntentArgs() {
        url = ServerConfig.getBaseUrl() + "library/detail?id=" + getIntent().getIntExtra("libraryId", 0);
    }
}
