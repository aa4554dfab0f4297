// Stand-in for the video SDK's LiveSDK: the environment prefix (the customer's domain) the SDK's
// requests are made under.
package com.baijiayun.livecore;

public class LiveSDK {
    public static String customEnvironmentPrefix;
}
