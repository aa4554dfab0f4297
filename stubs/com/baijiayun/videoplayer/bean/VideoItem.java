// Stand-in for the video SDK's video info.
package com.baijiayun.videoplayer.bean;

public class VideoItem {
    public TripartiteScreen tripartiteScreen;
}
