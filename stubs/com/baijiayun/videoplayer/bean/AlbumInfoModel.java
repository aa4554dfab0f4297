// Stand-in for the video SDK's album entry: one video of an album and its play token once fetched.
package com.baijiayun.videoplayer.bean;

public class AlbumInfoModel {
    public long videoUnique;
    public String playerToken;
}
