/*
 * Read-only holder of a url, title and detail string; no setters, so each starts null.
 */
package com.dranevia.bean.share;

public class ShareInfo {
    private String url;
    private String title;
    private String detail;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }
}
