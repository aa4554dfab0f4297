/*
 * Plain data holder for a server-reported version: its number, name, notes and download URL.
 */
package upgrade;

/**
 * 服务器上的最新版本
 */
public class UpdateInfo {
    public int versionCode;
    public String versionName;
    public String content;
    public String downloadUrl;
}
