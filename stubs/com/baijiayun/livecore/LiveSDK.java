// Stand-in for the video SDK's LiveSDK: holds the environment prefix (the customer's domain) that
// initBjySdk sets.
package com.baijiayun.livecore;

public class LiveSDK {
    public static String customEnvironmentPrefix;
}
