/*
 * Holds six strings behind getters, with no setters or constructor. They stay null unless assigned
 * from outside by reflection, and each getter returns its field unchanged.
 */
package com.dranevia.bean;

public class FileInfoBean {
    private String fileUrl;
    private String fileType;
    private String secFileName;
    private String fileName;
    private String className;
    private String courseId;

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFileType() {
        return fileType;
    }

    public String getSecFileName() {
        return secFileName;
    }

    public String getFileName() {
        return fileName;
    }

    public String getClassName() {
        return className;
    }

    public String getCourseId() {
        return courseId;
    }
}
