// Stand-in for the playback SDK's room outline bean: type 0 is a document header, others are pages.
package com.baijiayun.playback.bean.roomOutline;

public class RoomOutlineBean {
    public int type;
    public String docName;
    public String text;
    public String pageUrl;
    public long offsetTimeStampMs;
    public boolean isSelected;
}
