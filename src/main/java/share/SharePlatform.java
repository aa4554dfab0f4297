/*
 * Because scene is the ordinal, reordering the constants changes scenes; two constants share one
 * package.
 */
package share;

/**
 * 分享目标；scene 为其序号，包名为空表示不指定应用
 */
public enum SharePlatform {
    WECHAT("com.tencent.mm"),
    WECHAT_MOMENTS("com.tencent.mm"),
    QQ("com.tencent.mobileqq"),
    WEIBO("com.sina.weibo"),
    NONE(null);

    public final String packageName;

    SharePlatform(String packageName) {
        this.packageName = packageName;
    }
}
