/*
 * Holds nine private fields, three ints and six strings, each exposed through a getter only.
 * Nothing in the class assigns them, so unless they are filled from outside by reflection the ints
 * stay 0 and the strings null. Field names are used exactly as written, including their mixed
 * case.
 */
package com.dranevia.bean;

public class BjyVideoInfoBean {
    private int BJYCourseType;
    private int BJYCourseValiabeTime;
    private String BJYFileClassify;
    private String bJYCoursePackageFileName;
    private String BJYCourseTitle;
    private String BJYCourseID;
    private String BJYCoursePeriodTitle;
    private int BJYChapterId;
    private String BJYDownloadVideoId;

    public int getBJYCourseType() {
        return BJYCourseType;
    }

    public int getBJYCourseValiabeTime() {
        return BJYCourseValiabeTime;
    }

    public String getBJYFileClassify() {
        return BJYFileClassify;
    }

    public String getbJYCoursePackageFileName() {
        return bJYCoursePackageFileName;
    }

    public String getBJYCourseTitle() {
        return BJYCourseTitle;
    }

    public String getBJYCourseID() {
        return BJYCourseID;
    }

    public String getBJYCoursePeriodTitle() {
        return BJYCoursePeriodTitle;
    }

    public int getBJYChapterId() {
        return BJYChapterId;
    }

    public String getBJYDownloadVideoId() {
        return BJYDownloadVideoId;
    }
}
