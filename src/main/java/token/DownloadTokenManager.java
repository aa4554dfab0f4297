/*
 * Holds one download token string in a process-wide single instance, set and read through plain
 * accessors with no checks.
 */
package token;

public class DownloadTokenManager {
    private static final DownloadTokenManager INSTANCE = new DownloadTokenManager();
    private String token;

    public static DownloadTokenManager getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
