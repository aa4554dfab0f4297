// Stand-in for the video SDK's three-part screen info: outline entries by time and the slides' url.
package com.baijiayun.videoplayer.bean;

import java.util.List;

public class TripartiteScreen {
    public Txt txt;
    public Ppt ppt;

    public static class Txt {
        public List<Item> content;
    }

    public static class Item {
        public int time;
        public String outline;
        public int page;
        public boolean isChecked;
    }

    public static class Ppt {
        public Url url;
        public String fid;
        public String sn;
    }

    public static class Url {
        public String baseUrl;
    }
}
