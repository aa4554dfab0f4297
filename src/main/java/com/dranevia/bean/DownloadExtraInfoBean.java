/*
 * Plain mutable holder. showTag starts as a non-null string, so callers can concatenate it without
 * a null check unless setShowTag is given null.
 */
package com.dranevia.bean;

/**
 * 下载记录的附加信息：有效期截止（秒，0 为永久）和标题前的标签
 */
public class DownloadExtraInfoBean {
    private int validEndTime;
    private String showTag = "";

    public int getValidEndTime() {
        return validEndTime;
    }

    public void setValidEndTime(int validEndTime) {
        this.validEndTime = validEndTime;
    }

    public String getShowTag() {
        return showTag;
    }

    public void setShowTag(String showTag) {
        this.showTag = showTag;
    }
}
