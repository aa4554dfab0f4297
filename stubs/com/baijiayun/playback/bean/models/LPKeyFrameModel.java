// Stand-in for the playback SDK's key frame (mark) bean.
package com.baijiayun.playback.bean.models;

public class LPKeyFrameModel {
    public String desc;
    public String timeOffset;
    public boolean isSelected;
}
